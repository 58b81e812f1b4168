package com.game.survive.wxapi;

/**
 * WeChat starts this activity with pay results; it works as {@link WXEntryActivity} does.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
