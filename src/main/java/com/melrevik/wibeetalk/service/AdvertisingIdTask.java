/*
 * Fetches the device's advertising identifier off the main thread and saves it through
 * PreferenceStore. doInBackground queries the ads identifier client with the parent service's
 * application context and returns null on any failure. onPostExecute then runs on the main thread
 * and turns a null or empty result into "-1" before saving, so the value passed to
 * saveAdvertisingId is never null or empty.
 */
package com.melrevik.wibeetalk.service;

import android.os.AsyncTask;

import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

final class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

    /*--------------------------------------------------------------------------------------------*
     | 멤버 변수
     *--------------------------------------------------------------------------------------------*/

    /** A parent service. */
    final DontalkService service;

    /*--------------------------------------------------------------------------------------------*
     | 생성자
     *--------------------------------------------------------------------------------------------*/

    /**
     * 생성자.
     */
    AdvertisingIdTask(DontalkService service) {
        // The service supplies the application context used both for the lookup and for the save.
        this.service = service;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    protected final String doInBackground(Void... params) {
        return fetchAdvertisingId();
    }

    @Override
    protected final void onPostExecute(String result) {
        // Advertising Identifier 를 설정 프레퍼런스에 저장한다. 값이 없으면 "-1" 을 저장한다.
        if (result == null || result.isEmpty()) {
            // "-1" stands for an identifier that could not be obtained, for example when Play
            // services is unavailable.
            result = "-1";
        }

        PreferenceStore.getInstance().saveAdvertisingId(service.getApplicationContext(), result);
    }

    /**
     * 현재 단말의 Advertising Identifier 값을 획득한다.
     *
     * @return 성공한 경우 해당 값을, 실패한 경우 null 을 반환한다.
     */
    private String fetchAdvertisingId() {
        String resultValue = null;
        AdvertisingIdClient.Info info;

        try {
            // This call blocks while it talks to Play services, which is why it runs in
            // doInBackground and not on the main thread.
            info = AdvertisingIdClient.getAdvertisingIdInfo(service.getApplicationContext());
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            info = null;
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            info = null;
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure path leaves info null, and the next block handles that case.
            info = null;
        }

        try {
            // If info is null, the resulting NullPointerException is caught below and resultValue
            // stays null.
            resultValue = info.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultValue;
    }
}
