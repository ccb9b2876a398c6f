package com.norradex.inforino.core;

/**
 * The kind of app the server's style describes.
 */
public enum AppType {
    Menu2016,
    Club2016,
    Home2017,
    BeautyShop
}
