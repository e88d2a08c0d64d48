/*
 * Character style placed over a mention's display name that keeps both the user id and the name.
 * toMentionString rebuilds the raw token that TextSpanUtils parses: for example, id 42 gives
 * "@[42]". It draws the text in a fixed color, faux bold, with no underline.
 */
package com.melrevik.wibeetalk.moim.tools;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * @멘션 으로 표시되는 span을 생성한다.
 * 
 */
public class MentionSpan extends CharacterStyle {
    String userId;
    String userName;
    
    public MentionSpan(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
    
    public final String getUserId() {
        return userId;
    }
    
    public final String getUserName() {
        return userName;
    }
    
    public final String toMentionString() {
        StringBuffer _sb = new StringBuffer();
        _sb.append("@");
        _sb.append("[");
        _sb.append(this.userId);
        _sb.append("]");
        return _sb.toString();
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#00a8ff"));
        ds.setFakeBoldText(true);
        ds.setUnderlineText(false);
    }
}
