/*
 * Parses the pay answer once in the constructor with a regex and keeps only resultStatus and
 * result. Other keys, such as memo, are skipped, and a null input leaves both fields null.
 */
package com.valrerel.xinyue.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The answer of PayTask.pay, written as key={value} pairs joined by ';', for example
 * resultStatus={9000};memo={};result={...}.
 */
public class PayResult {

    /**
     * The lookahead lets a value contain '}': in result={a}b} the lazy match extends past the
     * first brace, giving a}b.
     */
    private static final Pattern PAIR = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;|$)");

    private String resultStatus;

    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher matcher = PAIR.matcher(rawResult);
        while (matcher.find()) {
            switch (matcher.group(1)) {
                case "resultStatus":
                    resultStatus = matcher.group(2);
                    break;
                case "result":
                    result = matcher.group(2);
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
