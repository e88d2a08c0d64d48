package com.melrevik.wibeetalk;

import java.util.ArrayList;

import kr.co.zalvevik.eversafe.y;

final class MainMenuSecurityCallback extends kr.co.zalvevik.eversafe.d.a_2 {

  final MainMenuActivity activity;

  MainMenuSecurityCallback(MainMenuActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void a(ArrayList<y> threats) {
    // Only the first reported threat is forwarded; an empty list is ignored.
    if (threats.size() > 0) {
      String code = threats.get(0).a();
      String detail = threats.get(0).c();
      MainMenuActivity.showEverSafeAlert(activity, code, detail);
    }
  }

  @Override
  public final void a(String code, String detail) {
    MainMenuActivity.showEverSafeAlert(activity, code, detail);
  }
}
