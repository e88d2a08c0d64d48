/*
 * Builds styled text for moim messages and notifications. Raw text first passes through
 * buildMentionSpans, which replaces each "@[digits]" token with the user's name and marks it with
 * mention spans. makeLinkSpannable then underlines and colors URLs in that result, and
 * highlightKeyword colors keyword matches on top of both, so each later step matches against text
 * whose mentions are already substituted. findMatchAt and findMatchRange locate the regex match
 * around a cursor position, and getNotificationText picks and formats a notification string by
 * type and preview setting.
 */
package com.melrevik.wibeetalk.moim.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.TextViewUtils;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextSpanUtils {
    /**
     * @멘션 을 만든다
     */
    public static SpannableStringBuilder makeMentionSpannable(Context context, String msg, SpanActionListener listener) {
        // Mentions are made clickable, and the given listener is handed to every
        // MentionClickListener created.
        return buildMentionSpans(context, msg, true, listener);
    }
    
    /**
     * @멘션 을 만든다
     */
    public static SpannableStringBuilder makeMentionSpannable(Context context, String msg) {
        // Also clickable, but each MentionClickListener is built with a null listener.
        return buildMentionSpans(context, msg, true, null);
    }
    
    /**
     * Works in place on one SpannableStringBuilder: each pass finds the first remaining mention
     * token, attaches spans over its range, swaps the token for the user name, and searches again
     * until no token is left. With clickable false only MentionSpan is attached.
     */
    private static SpannableStringBuilder buildMentionSpans(Context context, String msg, boolean clickable,
            SpanActionListener listener) {
        // 대상 문장을 SpannableStringBuilder 객체에 삽입한다.
        SpannableStringBuilder spans = new SpannableStringBuilder(msg);
        String message = spans.toString();

        // Matches tokens like "@[42]": an at sign, an opening bracket, one or more digits and a
        // closing bracket.
        Pattern p = Pattern.compile("@\\[[0-9]+\\]");
        Matcher m = p.matcher(message);
        m.find();
        
        // 치환할 때마다 문장을 처음부터 다시 검색한다
        while (m.find(0)) {
            int start = m.start();
            int end = m.end();
            String mentionToken = message.substring(start, end);
            // Strips the markers, so "@[42]" yields the id "42".
            String userId = mentionToken.replace("@[", "").replace("]", "");
            
            // 사용자 이름 변환
            UserInfo userInfo = UserManager.getInstance().getUserInfo(context, userId);
            // With no user or no name the token is replaced by an empty string and disappears from
            // the text.
            String userName = "";

            // Get username
            if (userInfo != null && userInfo.getUserName(context) != null) {
                userName = userInfo.getUserName(context);
            }

            // 멘션 클릭 리스너를 적용한다
            if (clickable) {
                MentionClickListener mentionClickListener = new MentionClickListener(listener, userId);
                spans.setSpan(mentionClickListener, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            
            MentionSpan span = new MentionSpan(userId, userName);
            spans.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For "hi @[42]!" with the name "Kim", the range 3..8 becomes "Kim" and the text reads
            // "hi Kim!".
            spans.replace(start, end, userName);
            message = spans.toString();
            // The matcher must be rebuilt over the new string, since the old one still holds the
            // text from before the replace.
            m = p.matcher(message);
        }
        
        return spans;
    }
    
    /**
     * @하이퍼링크 를 만든다
     */
    public static SpannableStringBuilder makeLinkSpannable(Context context, String msg, boolean clickable,
            SpanActionListener listener) {
        // Mentions are resolved first, so URL positions below refer to the text as it will be
        // shown.
        SpannableStringBuilder spannable = buildMentionSpans(context, msg, clickable, listener);

        Matcher matcher = TextViewUtils.URL_PATTERN.matcher(spannable.toString());
        // setSpan leaves the characters unchanged, so offsets from this single matcher stay valid
        // for the whole loop.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // The matched text and the listed scheme prefixes go to makeUrl, and its result is the
            // url a LinkClickListener receives.
            String url = TextViewUtils.makeUrl(matcher.group(0),
                    new String[]{"http://", "https://", "Http://", "Https://", "rtsp://", "Rtsp://"});

            // 링크 클릭 리스너 처리
            if (clickable) {
                LinkClickListener linkClickListener = new LinkClickListener(listener, url);
                spannable.setSpan(linkClickListener, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Underline and color are applied whether or not the link is clickable.
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannable.setSpan(underlineSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#00a8ff"));
            spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    /**
     * @brief          메시지에 포함된 검색어 문자열을 강조한다
     * @i.input        context    - 안드로이드 컨텍스트
     * @i.input        message    - 메시지
     * @i.input        keyword    - 검색어 문자열
     * @i.output       spannable  - 강조된 메시지를 포함한 객체
     * @i.retval SpannableStringBuilder
     */
    public static SpannableStringBuilder highlightKeyword(Context context, String message, String keyword) {
        // Starts from the non-clickable form, so mentions and links are styled but carry no click
        // spans.
        SpannableStringBuilder spannable = makeLinkSpannable(context, message, false, null);

        // keyword must be non-null, since contains is called on it. Backslashes are doubled first;
        // if this ran later it would also double the backslashes that the escapes below insert.
        keyword = keyword.contains("\\") ? keyword.replaceAll("\\\\", "\\\\\\\\") : keyword;
        keyword = keyword.contains("(") ? keyword.replaceAll("\\(", "\\\\\\(") : keyword;
        keyword = keyword.contains(")") ? keyword.replaceAll("\\)", "\\\\\\)") : keyword;
        keyword = keyword.contains("{") ? keyword.replaceAll("\\{", "\\\\\\{") : keyword;
        keyword = keyword.contains("}") ? keyword.replaceAll("\\}", "\\\\\\}") : keyword;
        keyword = keyword.contains("^") ? keyword.replaceAll("\\^", "\\\\\\^") : keyword;
        // Brackets get a backslash here, before the steps below wrap characters in new brackets
        // that must stay unescaped.
        keyword = keyword.contains("[") ? keyword.replaceAll("\\[", "\\\\\\[") : keyword;
        keyword = keyword.contains("]") ? keyword.replaceAll("\\]", "\\\\\\]") : keyword;
        // These characters go into one-character classes instead, so "c++" becomes "c[+][+]" and
        // "a.b" becomes "a[.]b".
        keyword = keyword.contains("*") ? keyword.replaceAll("\\*", "[*]") : keyword;
        keyword = keyword.contains("+") ? keyword.replaceAll("\\+", "[+]") : keyword;
        // In a replacement string $ refers to a group, so it is escaped there and the pattern
        // receives the class "[$]".
        keyword = keyword.contains("$") ? keyword.replaceAll("\\$", "[\\$]") : keyword;
        keyword = keyword.contains("|") ? keyword.replaceAll("\\|", "[|]") : keyword;
        keyword = keyword.contains(".") ? keyword.replaceAll("\\.", "[.]") : keyword;
        keyword = keyword.contains("?") ? keyword.replaceAll("\\?", "[?]") : keyword;

        // Matching ignores case.
        Pattern p = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(spannable.toString());
        // Matches run over the shown text, so a keyword may also hit substituted names or URLs,
        // and the highlight spans are added alongside the spans already there.
        while (m.find()) {
            // foreground color span
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
            spannable.setSpan(foregroundColorSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // back color span
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(context.getResources().getColor(R.color.wibee_font_color));
            spannable.setSpan(backgroundColorSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }
    
    public static String findMatchAt(String sentence, String regEx, int position) {
        if (sentence == null || sentence.length() <= 0) {
            return null;
        }
        
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(sentence);

        String result = null;
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (start < position && position <= end) {
                result = sentence.subSequence(start, end).toString();
                break;
            }
        }

        return result;
    }
    
    public static List<Integer> findMatchRange(String sentence, String regEx, int position) {
        if (sentence == null || sentence.length() == 0) {
            return null;
        }
        
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(sentence);
        
        List<Integer> range = null;
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (start <= position && position < end) {
                range = new ArrayList<Integer>();
                range.add(start);
                range.add(end);
                break;
            }
        }
        
        return range;
    }
    
    /**
     * @brief 푸시 및 노티 메시지를 보여주기 위해 적절한 형태로 변환한다.
     * @param context
     * @param type
     * @param param
     * @return
     * String : 형태 변환된 스트링<br>
     * null: 적절하지 않은 파라메터
     */
    public static String getNotificationText(Context context, int type, List<String> param) {
        // Null is returned only in these cases; past this point the result is a string, possibly
        // empty.
        if (context == null || param == null || param.isEmpty()) {
        	return null;
        }
       
        // Stays empty for a type with no case in the chosen branch, or when the entries a case
        // needs are missing or null.
        String msg = "";

        PreferenceStore _prefs = PreferenceStore.getInstance();
        // With preview off, one fixed string per type is used and the param contents are ignored;
        // types 14, 20 and 21 have no case here and give an empty string.
        if (!_prefs.isMoimPreviewEnabled(context)) {

        	// stored flag가 disable일 때
            switch (type) {
				case 1:
					msg = context.getString(R.string.wibeetalk_moim_notification_post_register);
					break;
	
				case 2:
					msg = context.getString(R.string.wibeetalk_moim_notification_post_register);
					break;
	
				case 3:
					msg = context.getString(R.string.wibeetalk_moim_notification_comment_register);
					break;
	
				case 4:
					msg = context.getString(R.string.wibeetalk_moim_notification_comment_register);
					break;
	
				case 5:
					msg = context.getString(R.string.wibeetalk_moim_notification_comment_register);
					break;
				
				case 6:
					msg = context.getString(R.string.wibeetalk_moim_notification_notice_register);
					break;
					
				case 7:
					msg = context.getString(R.string.wibeetalk_moim_notification_redbel_post_or_comment);
					break;
          			
				case 10:
					msg = context.getString(R.string.wibeetalk_moim_notification_invite);
					break;
          			
				case 11:
					msg = context.getString(R.string.wibeetalk_moim_notification_join_request);
					break;
         		
				case 12:
					msg = context.getString(R.string.wibeetalk_moim_notification_accept_moim);
					break;
          		
				case 13:
					msg = context.getString(R.string.wibeetalk_moim_notification_reject);
					break;
			
				case 15:
					msg = context.getString(R.string.wibeetalk_moim_notification_drop_out);
					break;
			
				case 22:
					msg = context.getString(R.string.wibeetalk_moim_notification_max_change);
					break;

            }
        }
        else {
        	// stored flag가 enable일 때
            switch (type) {
            
				// With preview on, the type's format string is filled from param. Most cases read
				// index 1 after checking size and null, and type 3, for example, needs at least
				// three entries and uses indexes 1 and 2.
				case 1:
					if (param.size() > 1 && param.get(1) != null) {
						msg = String.format(context.getString(R.string.wibeetalk_moim_noti_type_post_string),
								param.get(1));
					}
					break;
	
				case 2:
					if (param.size() > 1 && param.get(1) != null) {
						msg = String.format(context.getString(R.string.wibeetalk_moim_noti_type_mention_string),
								param.get(1));
					}
					break;
	
				case 3:
					if (param.size() > 2 && param.get(1) != null && param.get(2) != null) {
						msg = String.format(context.getString(R.string.wibeetalk_moim_noti_type_comment_string),
								param.get(1), param.get(2));
					}
					break;
	
				case 4:
					if (param.size() > 1 && param.get(1) != null) {
						msg = String.format(context.getString(R.string.wibeetalk_moim_noti_type_my_post_comment_string),
								param.get(1));
					}
					break;
	
				case 5:
					if (param.size() > 1 && param.get(1) != null) {
						msg = String.format(context.getString(R.string.wibeetalk_moim_noti_type_comment_mention_string),
								param.get(1));
					}
					break;
				
				case 6:
					if (param.size() > 1 && param.get(1) != null) {
						msg = String.format(context.getString(R.string.wibeetalk_moim_noti_type_notice_regist_string),
								param.get(1));
					}
					break;
				
				case 7:
					if (param.size() > 2 && param.get(1) != null && param.get(2) != null) {
						msg = String.format(context.getString(R.string.wibeetalk_moim_noti_type_post_redbell_string),
								param.get(1), param.get(2));
					}
					break;
          			
				case 10:
					if (param.size() > 2 && param.get(1) != null && param.get(2) != null) {
						msg = String.format(context.getString(R.string.wibeetalk_moim_noti_type_invite_string),
								param.get(1), param.get(2));
					}
					break;
          			
				case 11:
					if (param.size() > 1 && param.get(1) != null) {
						msg = String.format(context.getString(R.string.wibeetalk_moim_noti_type_join_request_string),
								param.get(1));
					}
					break;
         		
				case 12:
					// Index 0 is read without a size check because the guard at the top ensures
					// param has at least one entry; type 22 below relies on the same.
					if (param.get(0) != null) {
						msg = String.format(context.getString(R.string.wibeetalk_moim_noti_type_moim_join),
								param.get(0));
					}
					break;
          		
				case 13:
					if (param.size() > 1 && param.get(1) != null) {
						msg = String.format(context.getString(R.string.wibeetalk_moim_noti_type_moim_join_reject),
								param.get(1));
					}
					break;
          		
				case 14:
					if (param.size() > 1 && param.get(1) != null) {
						msg = String.format(context.getString(R.string.wibeetalk_moim_noti_type_manager_delegate_string),
								param.get(1));
					}
					break;
          		
				case 15:
					if (param.size() > 0 && param.get(0) != null) {
						msg = String.format(context.getString(R.string.wibeetalk_moim_noti_type_member_fire_string),
								param.get(0));
					}
					break;
          		
				case 20:
					if (param.size() > 2 && param.get(1) != null && param.get(2) != null) {
						msg = String.format(context.getString(R.string.wibeetalk_moim_noti_type_moim_name_changed_string),
								param.get(1), param.get(2));
					}
					break;
          		
				case 21:
					// Type 21 needs at least four entries and fills three placeholders from
					// indexes 1 to 3.
					if (param.size() > 3 && param.get(1) != null && param.get(2) != null && param.get(3) != null) {
						msg = String.format(context.getString(R.string.wibeetalk_moim_noti_type_moim_type_changed_string),
								param.get(1), param.get(2), param.get(3));
					}
					break;
          		
				case 22:
					if (param.get(0) != null) {
						msg = String.format(context.getString(R.string.wibeetalk_moim_noti_type_moim_member_count_limit_string),
								param.get(0));
					}
					break;

            }
        }

        return msg;
    }
}
