package com.valrerel.xinyue.event;

/**
 * 退出登陆通知
 */
public class Logout {

}
