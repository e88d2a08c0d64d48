/*
 * Reporter for the security library that shows alerts on the main menu. When several threats
 * arrive, only the first one's code and description are shown, and an empty list shows nothing.
 * Detail reports go straight to the same alert.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

import kr.co.zalvevik.eversafe.DetectionResult;

final class MainMenuSecurityCallback extends kr.co.zalvevik.eversafe.callback.BaseReporter {

  final MainMenuActivity activity;

  MainMenuSecurityCallback(MainMenuActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void reportThreats(ArrayList<DetectionResult> threats) {
    if (threats.size() > 0) {
      String code = threats.get(0).getCode();
      String detail = threats.get(0).getDescription();
      MainMenuActivity.showEverSafeAlert(activity, code, detail);
    }
  }

  @Override
  public final void reportDetail(String code, String detail) {
    MainMenuActivity.showEverSafeAlert(activity, code, detail);
  }
}
