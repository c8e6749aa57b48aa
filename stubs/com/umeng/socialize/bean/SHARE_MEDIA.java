package com.umeng.socialize.bean;

// SKELETON: to be replaced.
public enum SHARE_MEDIA { WEIXIN, SINA, QQ }
