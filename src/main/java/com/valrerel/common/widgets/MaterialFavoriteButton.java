package com.valrerel.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A favourite toggle button; the app only refers to its change listener type.
 */
public class MaterialFavoriteButton extends ImageView {

    public MaterialFavoriteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnFavoriteChangeListener {
        void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite);
    }
}
