/*
 * Three constants, SEARCH_PICTURE, CREATE_PICTURE_CHAT and MY_PICTURE_CHAT, with no behaviour.
 */
package com.zalremex.model;

public enum PictureChatAction {
    SEARCH_PICTURE, CREATE_PICTURE_CHAT, MY_PICTURE_CHAT
}
