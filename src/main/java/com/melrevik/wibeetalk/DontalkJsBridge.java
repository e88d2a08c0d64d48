/*
 * Lets the page in DontalkWebViewActivity call native actions, and sends results back to that
 * page. Methods marked @JavascriptInterface are called by page script off the main thread. Each
 * one checks activity.destroyed first, then either starts another activity or posts a Runnable to
 * activity.handler so UI work runs later. The callOn methods go the other way: each builds a
 * javascript: URL naming a page function and loads it into contentWebView, so the page must define
 * those functions. setHistoryControl and setHistoryBackVisible share the activity's
 * webPageHandlesBack flag.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.melrevik.wibeetalk.userobject.UserManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

public final class DontalkJsBridge {
    /**
     * All shared state lives on this activity: destroyed, handler, webPageHandlesBack and
     * contentWebView. The bridge keeps no state of its own.
     */
    final DontalkWebViewActivity activity;


    public DontalkJsBridge(DontalkWebViewActivity activity) {
        this.activity = activity;
    }

    // 내 정보 변경 - 다시 정보 로딩 명령
    @JavascriptInterface
    public final void notifyMyUserInfoChanged() {
        if (activity.destroyed)
            return;
        // UserInfoUpdateCallback receives this bridge, which gives it access to the callOn methods
        // below.
        UserManager.getInstance().reloadMyUserInfo(activity, new UserInfoUpdateCallback(this));
    }

    // 웹페이지 로딩 요청 - 히스토리 초기화
    @JavascriptInterface
    public final void loadUrlWithHistoryClear(String url, String title) {
        if (activity.destroyed)
            return;
        // The title argument is not used; only the url is handed to PostUrlRunnable, which runs
        // later on the handler.
        activity.handler.post(new PostUrlRunnable(this, url));
    }

    // 웹페이지 로딩 요청 - 외부 브라우저에서 실행
    @JavascriptInterface
    public final void loadUrlWithBrowser(String url) {
        if (activity.destroyed)
            return;
        if (url == null)
            return;
        // Only strings starting with "http" open an outside viewer, so http and https pass while
        // tel:, intent: or relative URLs are dropped without any reply to the page.
        if (url.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
    }

    // 웹에서 로그아웃 요청
    @JavascriptInterface
    public final void signOut() {
        if (activity.destroyed)
            return;
        UserManager.getInstance().signOut(activity, new MainMenuLoginCallback(this));
    }

    // 웹에서 창 닫기 요청
    @JavascriptInterface
    public final void finishBrowser() {
        if (activity.destroyed)
            return;
        // Hiding the keyboard and finishing happen on the handler, not on the script's calling
        // thread.
        activity.handler.post(new HideKeyboardFinishRunnable(this));
    }

    // 웹에 친구 선택 요청
    @JavascriptInterface
    public final void selectFriends(int minFriends, int maxFriends, String exclusionIds) {
        if (activity.destroyed)
            return;
        Intent intent = new Intent(activity, FriendSelectActivity.class);
        // exclusionIds is comma-separated, e.g. "a,b" becomes the list [a, b]. When it is null, no
        // shouldRemove extra is sent at all.
        if (exclusionIds != null)
            intent.putExtra("shouldRemove", new ArrayList<String>(Arrays.asList(exclusionIds.split(","))));
        intent.putExtra("minCount", minFriends);
        intent.putExtra("maxCount", maxFriends);
        intent.putExtra("removeMeFromFriendsList", true);
        // The picker's result returns through the activity's onActivityResult under request code
        // 1313, kept apart from the store variant's 1316.
        activity.startActivityForResult(intent, 1313);
    }


    //스토어전용
    // 웹에 친구 선택 요청 - 선택 불가능 친구(스토어에 올리지 않은 친구) 표시
    @JavascriptInterface
    public final void selectFriendsForStore(int minFriends, int maxFriends, String exclusionIds, String message, String messageOver, String requestParam) {
        if (activity.destroyed)
            return;
        Intent intent = new Intent(activity, FriendSelectActivity.class);
        if (exclusionIds != null)
            intent.putExtra("shouldRemove", new ArrayList<String>(Arrays.asList(exclusionIds.split(","))));
        intent.putExtra("minCount", minFriends);
        intent.putExtra("maxCount", maxFriends);
        // Besides the extras shared with selectFriends, the store variant sets needCheckStore and
        // passes the page's title, over-limit message and requestParam string to the picker.
        intent.putExtra("needCheckStore", true);
        intent.putExtra("title", message);
        intent.putExtra("maxOverMessage", messageOver);
        intent.putExtra("requestParam", requestParam);
        intent.putExtra("removeMeFromFriendsList", true);
        activity.startActivityForResult(intent, 1316);
    }

    // 설치된 어플리케이션 검색 - 1. 약속된 Javascript 메서드를 WebView에 로드
    @JavascriptInterface
    public final void checkApplicationAvailability(String packageNames) {
        if (activity.destroyed)
            return;
        // Null or empty input is ignored. Otherwise the whole string is passed unsplit as the
        // task's single argument.
        if (packageNames != null && packageNames.length() > 0) {

            new CheckAppAvailabilityTask(this).execute(packageNames);
        }
    }


    // 파일 다운로드(저장) 요청
    @JavascriptInterface
    public final void downloadFile(String url, String ext) {
        if (activity.destroyed)
            return;
        // Saving needs both url and ext. If either is null, DownloadCompleteRunnable is posted
        // instead with the url as given, which may itself be null.
        if (url != null && ext != null)
            activity.handler.post(new SaveFileRunnable(this, url, ext));
        else
            activity.handler.post(new DownloadCompleteRunnable(this, url));
    }

    // 토스트창 띄우기
    @JavascriptInterface
    public final void toastMessage(String text, int duration) {
        if (activity.destroyed)
            return;
        // Negative durations become 0. The value goes straight to Toast, where 0 is LENGTH_SHORT
        // and 1 is LENGTH_LONG.
        if (duration <= 0)
            duration = 0;
        Toast.makeText(activity, text, duration).show();
    }

    // 하드웨어 이전버튼 이벤트 핸들 설정
    @JavascriptInterface
    public final void setHistoryControl(boolean control) {
        // Sets the flag directly from the calling thread, with no destroyed check.
        // DontalkWebViewClient.onPageStarted resets it to false on each page load, so a page must
        // call this again after every navigation.
        activity.webPageHandlesBack = control;
    }

    // 소프트웨어 이전버튼 노출 설정
    @JavascriptInterface
    public final void setHistoryBackVisible(boolean visible) {
        if (activity.destroyed)
            return;
        // Visibility requests are ignored unless the page has first taken over back handling with
        // setHistoryControl(true).
        if (!activity.webPageHandlesBack)
            return;
        activity.handler.post(new SetVisibilityRunnable(this, visible));
    }

    // 해당 User가 CI를 가진 User인지 확인
    @JavascriptInterface
    public final void isUserCI() {
        if (activity.destroyed)
            return;
        activity.handler.post(new IsUserCiRunnable(this));
    }

    @JavascriptInterface
    public final void getUserIdxIsCI() {
        if (activity.destroyed)
            return;
        activity.handler.post(new CheckUserCiRunnable(this));
    }

    // 해당 User의 유저타입과 버전값 확인
    @JavascriptInterface
    public final void getUserTypeVersion() {
        if (activity.destroyed)
            return;
        activity.handler.post(new UserTypeVersionRunnable(this));
    }

    // 타이틀바 노출 설정
    @JavascriptInterface
    public final void setTitleVisible(boolean visible) {
        if (activity.destroyed)
            return;
        activity.handler.post(new SetTitleBarVisibleRunnable(this, visible));
    }

    // 타이틀 텍스트 설정
    @JavascriptInterface
    public final void setTitleText(String text) {
        if (activity.destroyed)
            return;
        activity.handler.post(new SetTitleTextRunnable(this, text));
    }

    // 앱 종료
    @JavascriptInterface
    public final void appExit() {
        if (activity.destroyed)
            return;
        activity.handler.post(new ExitAppRunnable(this));
    }

    // Close 버튼 표시 처리
    @JavascriptInterface
    public final void setCloseButtonVisible(boolean visible) {
        if (activity.destroyed)
            return;
        activity.handler.post(new SetCloseButtonVisibleRunnable(this, visible));
    }

    //결제인증용
    @JavascriptInterface
    public final void payAuthFinished(boolean success, String cp_id, String service_idx, String retval2, String retval3, String retval4, String retval5) {
        if (activity.destroyed)
            return;
        activity.handler.post(new PayAuthFinishedRunnable(this, success, cp_id, service_idx, retval2, retval3, retval5));
    }


    //집에유
    @JavascriptInterface
    public final void reqMortgageLoanCoupon(String couponNo) {
        if (activity.destroyed)
            return;
        activity.handler.post(new MortgageLoanCouponRunnable(this, couponNo));
    }

    // 회원 유공자 확인
    @JavascriptInterface
    public final void getUniversityIDEventState(String siteCode) {
        if (activity.destroyed)
            return;
        activity.handler.post(new MemberLoadRunnable(this, siteCode));
    }

    // 통합가입 단말 전환 및 콜백
    @JavascriptInterface
    public final void reqIntegrationJoin() {
        if (activity.destroyed)
            return;
        activity.handler.post(new AccountManageRedirectRunnable(this));
    }


    // wibeeauth 결과 처리
    @JavascriptInterface
    public final void wibeeAuthFinished(boolean authresult, String resultCI, String resultName, String resultFareigner, String resultBirth, String resultCompany, String resultPhone, String resultPhoneCheck)
    {
        if (activity.destroyed)
            return;
        activity.handler.post(new SendResultRunnable(this, authresult, resultCI, resultName, resultFareigner, resultBirth, resultCompany, resultPhone, resultPhoneCheck));
    }


    // 콜백 부분
    // 내 정보 변경 - 다시 정보 로딩 응답 성공
    public final void callOnMyUserInfoUpdateSuccess() {
        // Loading a javascript: URL runs the call inside the current page instead of navigating
        // away from it.
        activity.contentWebView.loadUrl("javascript:onMyUserInfoUpdateSuccess();");
    }

    // 내 정보 변경 - 다시 정보 로딩 응답 실패
    public final void callOnMyUserInfoUpdateFailure(String reason) {
        if (reason == null)
            return;
        // The reason is URL-encoded so a quote cannot end the single-quoted literal: "it's ok"
        // arrives as it%27s+ok, and the page must decode it. A null reason sends nothing.
        activity.contentWebView.loadUrl(String.format("javascript:onMyUserInfoUpdateFailure('%s');", URLEncoder.encode(reason)));
    }

    // 친구 선택 성공
    public final void callOnSelectFriends(String selected) {
        if (selected == null)
            return;
        // Nothing is sent for a null selection; otherwise it is encoded the same way as the
        // failure reason.
        activity.contentWebView.loadUrl(String.format("javascript:onSelectFriends('%s');", URLEncoder.encode(selected)));
    }

    //스토어전용
    // 친구 선택 성공
    public final void callOnSelectFriendsForStore(String selected) {
        if (activity.contentWebView == null || selected == null)
            return;
        activity.contentWebView.loadUrl(String.format("javascript:onSelectFriendsForStore('%s');", URLEncoder.encode(selected)));
    }

    // 소프트웨어 이전버튼 이벤트 - 맨 처음으로 돌린다
    public final void callOnDeviceBackPressed() {
        activity.contentWebView.loadUrl("javascript:onDeviceBackPressed();");
    }

    // 소프트웨어 이전버튼 이벤트 - 이전버튼 처리를 웹 페이지에서 담당한다
    public final void callOnHistoryBackPressed() {
        activity.contentWebView.loadUrl("javascript:onHistoryBackPressed();");
    }

    // 1. 약속된 Javascript 메서드를 WebView에 로드해 놓으면 설치 어부에 따라서 불린다
    public final void callOnCheckApplicationAvailability(String packageName) {
        if (activity.contentWebView == null || packageName == null)
            return;
        activity.contentWebView.loadUrl(String.format("javascript:onCheckApplicationAvailability('%s');", URLEncoder.encode(packageName)));
    }

    // 파일 다운로드 완료 성공/실패 시그널 보냄
    public final void callOnDownloadComplete(String url, int isCompletion) {
        if (activity.contentWebView == null || url == null)
            return;
        // The completion flag is sent as text, e.g. 1 becomes '1', so the page receives two
        // encoded string arguments.
        activity.contentWebView.loadUrl(String.format("javascript:onDownloadComplete('%s', '%s');", URLEncoder.encode(url), URLEncoder.encode(String.valueOf(isCompletion))));
    }

    // 회원 유공자 확인
    public final void callOnUniversityIDEventState(String siteCode, String tel, String status) {
        if (activity.contentWebView == null)
            return;
        // These three values, like the CI and user-type values below, are inserted without
        // URL-encoding, so the page receives them exactly as passed.
        activity.contentWebView.loadUrl(String.format("javascript:onUniversityIDEventState('%s', '%s', '%s');", siteCode, tel, status));
    }

    public final void callOnIsUserCI(String isUserCI) {
        if (activity.contentWebView == null)
            return;
        activity.contentWebView.loadUrl(String.format("javascript:OnIsUserCI('%s');", isUserCI));
    }

    // get user idx (hash), is idx ci?
    public final void callOnGetUserIdxIsCI(String val) {
        if (activity.contentWebView == null)
            return;

        activity.contentWebView.loadUrl(String.format("javascript:OnGetUserIdxIsCI('%s');", val));
    }

    public final void callOnGetUserTypeVersion(String val) {
        if (activity.contentWebView == null)
            return;

        activity.contentWebView.loadUrl(String.format("javascript:OnGetUserTypeVersion('%s');", val));
    }

    @JavascriptInterface
    public final void requestNoNetworkContentsText() {
        if (activity.destroyed)
            return;
        activity.handler.post(new NoNetworkContentsRunnable(this));
    }

    public final void callOnRequestNoNetworkContentsText() {
        if (activity.contentWebView == null)
            return;

        // The three arguments are the app's network-error strings. They are read at call time, so
        // they follow the current locale.
        String temp = String.format("javascript:onNoNetworkContentsText('%s', '%s', '%s');", activity.getString(R.string.check_network_iphone), activity.getString(R.string.check_network_content_1), activity.getString(R.string.check_network_content_2));
        activity.contentWebView.loadUrl(temp);
    }
}
