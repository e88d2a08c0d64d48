package kr.co.zalvevik.eversafe;

import com.melrevik.wibeetalk.R;

/**
 * Layout resource ids that the EverSafe screens inflate (the layout id beside ViewIds/DrawableIds).
 */
public final class LayoutResources {
  public static final int es_toast = R.layout.es_toast;

  private LayoutResources() {
  }
}
