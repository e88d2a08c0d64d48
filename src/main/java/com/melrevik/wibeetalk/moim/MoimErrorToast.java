/*
 * Turns a positive server result code into a localized message and shows it as a short Toast. A
 * null context, -1, zero or a negative code shows nothing. Most codes map one-to-one to a string
 * resource, some share one by falling through adjacent case labels, and any code not listed shows
 * the generic unknown-error text. Code 2070039 is the only case that uses extraData. The method is
 * static and keeps no state.
 */
package com.melrevik.wibeetalk.moim;

import android.content.Context;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;

/**
 * 모임 과련 에러 토스트
 */
public final class MoimErrorToast
{
    /**
     * 서버 에러 코드에 맞는 메시지를 토스트로 보여준다.
     */
    public static void showErrorToast(Context context, int retCode, String extraData)
    {
        // Every message is read from the context's resources, so without a context nothing can be
        // built.
        if (context == null) {
            return;
        }

        if (retCode == -1) {
            return;
        }

        // Only positive codes reach the switch; -1 would also stop here.
        if (retCode <= 0) {
            return;
        }

        String strToastMessage = null;

        // Each branch resolves exactly one string resource into strToastMessage. Codes listed back
        // to back share a branch, so 2030035 and 2030038 both give the rejected-word text.
        switch (retCode) {
            // 등록, 참여, 수락, 수정, 초대 +.+
            case 2070041: { // 모임을 더이상 생성할 수 없음. 모임 생성 제한
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_can_not_make_moim);
            } break;
            case 2060013: { // 입력한 글자가 허용치를 초과했습니다.
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_string_length_over);
            } break;
            case 2070015: { // 해당 모임의 참여수락 멤버수가 다 찼습니다.
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_can_not_join);
            } break;
            case 2040026: { // 초대기간이 만료되었습니다.
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_date_over_invitation);
            } break;
            case 2040025: { // 초대가 취소되었습니다.
               strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_cancel_invitation);
            } break;
            case 2070023: { // 더 이상 참여수락을 받을 수 없습니다. 참여수락 제한
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_can_not_accept);
            } break;
            case 2040043: { // 참여가 신청 상태가 아닙니다.
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_can_not_join_accept);
            } break;
            case 2070042: { // 부운영자 지정 참여자는 5명까지
                // The count 5 is passed through String.format with the default locale, and the
                // resource text decides where the number appears.
                strToastMessage = String.format(context.getString(R.string.wibeetalk_moim_sub_manager_set_max_over_alert), 5);
            } break;
            case 2040020: { // 참여하지 않은 유저
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_not_join_user);
            } break;

            // 모두 사용제한
            case 1030009: { // 모임 서비스 이용 제한 상태의 유저
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_can_not_use_moim_service);
            } break;

            // 게시글 과련 댓글
            case 2040008: { // 삭제된 게시글
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_deleted_post);
            } break;
            case 2040009: { // 탈퇴한 유저
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_drop_out_user);
            } break;
            case 2040013: { // 삭제된 댓글
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_deleted_comment);
            } break;
            case 2040017: { // 삭제된 모임
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_deleted_moim);
            } break;
            case 2040028: { // 삭제된 첨부파일
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_deleted_file);
            } break;
            case 2040024: { // 해당 이모션에 대해 기존의 참여를 찾을 수 없음
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_not_found_emotion);
            } break;
            case 2070008: { // 게시글 작성 권한이 없음
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_can_not_write_post);
            } break;
            case 2070009: { // 수정 권한이 없음
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_can_not_edit);
            } break;
            case 2070045: { // 게시글에서 사용하려는 태그된 회원이 중복된경우
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_mention_user_duplicated);
            } break;
            case 2030035: // 거부되는 단어
            case 2030038:
            {
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_not_accept_word);
            } break;
            // These nine codes are named explicitly but produce the same unknown-error text as the
            // default branch.
            case 2030024:
            case 2030013:
            case 2030009:
            case 2030005:
            case 2030008:
            case 2030017:
            case 2030033:
            case 2030027:
            case 2030028:
            {
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_unknown);
            } break;

            case 2070056:
                strToastMessage = context.getString(R.string.wibeetalk_moim_name_change_alert);
                break;
            case 2070034:
                strToastMessage = context.getString(R.string.wibeetalk_moim_type_change_error_alret);
                break;
            case 2070013:
            // Both 2070013 and 2070028 show the same can-not-delete message.
            case 2070028:
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_can_not_delete);
                break;
            case 2070039:
                // When extraData is given, it fills the format placeholder in the member-fire
                // resource. When it is null, the fixed member-outing success text is shown
                // instead.
                if(extraData != null) {
                    strToastMessage = String.format(context.getString(R.string.wibeetalk_moim_noti_type_member_fire_string), extraData);
                }
                else {
                    strToastMessage = context.getString(R.string.wibeetalk_moim_member_outing_success);
                }
                break;
            case 2070044:
                strToastMessage = context.getString(R.string.wibeetalk_moim_delete_alert_delete_can_nobody);
                break;
            // Any other positive code, for example 1234, falls here and shows the unknown-error
            // message.
            default: {
                strToastMessage = context.getString(R.string.wibeetalk_moim_error_code_unknown);
            } break;
        }

        if (strToastMessage == null) {
            return;
        }

        if (context != null) {
            // Toast.makeText needs a thread with a Looper, so callers should call this from the UI
            // thread.
            Toast.makeText(context, strToastMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
