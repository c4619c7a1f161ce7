package com.valrerel.xinyue.event;

/**
 * 登陆成功通知
 */
public class LoginSuccess {
}
