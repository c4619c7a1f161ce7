package com.valrerel.xinyue.common;

/**
 * Keys for the VoIP stand-in (App_Id, App_Token) and for signing Alipay orders. All values are
 * placeholders made for this project; RSA_PRIVATE is a PKCS#8 key generated for this project only.
 */
public class Constants {

    public static final String App_Id = "xinyue_local_app";

    public static final String App_Token = "xinyue_local_token";

    public static final String PARTNER = "xinyue_partner";

    public static final String SELLER = "pay@xinyue.example";

    public static final String RSA_PRIVATE = "MIICeQIBADANBgkqhkiG9w0BAQEFAASCAmMwggJfAgEAAoGBANIJb63+1kJZX+ZKwssDiDdJ9XENvK2RmSSmaT2eIH1EWFw/vvwW523XElb/FJRo4JPJkB0Ul1Rw4bSdmlzrbp8Nyi1OjgOvDGFJpTsv8QVzPaRn7HqnYcxnki94qSI0TIUfEb3Ik1HaIquZllkjd0frMV2LFTxHtp8oSo5L29zPAgMBAAECgYEAxNEa2c0HMb1WZBKCXoK8zjJ70KiyuWLKQtG9pIPcpgW5VxhU+xzrWL5E7UiyHC/64gHrDZUSCYqNthZJY/EqAiZwDTWoiWb7KczRUmS2mZfU/oc+SKvBCsomrewh67NGu2UBENQeYirMohXTBJihr9e4WIJiA2PRh4NV50WriiECQQDzUmBwoh0GPGyIc3+8ckNXMjuyXp3hA/t95siztUdlTchLxsNyY2PwtvkbtXWTcXO6HifmWVPA14KrQi9pw1GlAkEA3PsUBohgUR642Bd5OqpEucFy5WwuRSrIPtosJcfaHrRgO/jVMrluty+mRqHM0gKPCaO9uju50IjbrAPOxPACYwJBALnoccj9BAIUvrQO00UPZIZF2jixdB1NZqTOZQBxfEhZgrTq+7/1UpHDq1dRcLEj2NEWY1PrYkOQJcVl/0XmtwUCQQCEkUuOL7o4cAnL+SkM/KCGH3tiDugjLms66X+amq5LxUIGOF0ONRgqZTeHIAHT6x0MV2K2mqX6aGAAbbhZhPKpAkEAyN62h6h8gJsj2DZ190qirspp4TcwCoOsbXE4USgNzP1iWNudTd4bBH7UqzbubMi9IALHJzz7nZXA0iSP5CYZpA==";
}
