package com.kt.beacon;

import java.util.ArrayList;

/**
 * 비콘 설정값: 서버 설정(BeaconSettings)이 적용되기 전에는 BeaconSettings 의 기본값을 쓴다.
 */
public final class BeaconConfig {

    /** 비콘 서버 주소: 이 기계를 가리키는 설정 (시스템 속성 wibeetalk.server) */
    public static String serverUrl = System.getProperty("wibeetalk.server", "http://127.0.0.1:8080");

    /** rssi 범위 (0 이면 거리 제한 없음) */
    public static int rssiRange = 85;

    /** 서비스 시작/종료 시각 (HHmm) */
    public static String serviceStartTime = "0600";
    public static String serviceEndTime = "2359";

    /** 스캔 시간, 스캔 사이 대기 시간 (ms) */
    public static long scanTime = 3000L;
    public static long sleepTime = 3000L;

    /** 스캔 시간보다 조금 짧은, 비콘 미검출 판정 시간 (ms) */
    public static long gpsFallbackDelay = scanTime - 1000L;
    public static long locationRetryDelay = scanTime - 1000L;

    /** Leave 판정 횟수 */
    public static int leaveCount = 3;

    /** 대기 시간을 늘리기 전 재시도 횟수, 최대 대기 시간 (ms), 늘리는 시간 (ms) */
    public static int levelRetryCount = 10;
    public static long levelMaxTime = 10000L;
    public static long increaseSleepTime = 200L;

    /** 푸시 사용 여부 */
    public static boolean pnsEnabled = false;

    /** 서버 설정 적용 여부 */
    public static boolean settingsApplied = false;

    /** 스캔할 비콘 UUID 목록 */
    public static ArrayList<String> beaconList = new ArrayList<String>();

    /** GPS 갱신 주기 (ms) */
    public static long gpsInterval = 60000L;

    /** BeaconService 가 살아있는지 확인하는 주기 (ms) */
    public static long shortScanPeriod = 60000L;

    private BeaconConfig() {
    }
}
