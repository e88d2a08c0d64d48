/*
 * Drives the five-item checklist on PayBioAuthNotiFragment by mapping each clicked view id to an
 * action. The all-check row sets all item boxes and the OK button's enabled state together. Each
 * item row toggles its own box and then has the fragment recompute the all-check state, and OK
 * reports success to the fragment's listener. Clicks after the fragment is detached are ignored.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.view.View;

/**
 * 알림 동의 화면의 버튼 클릭 리스너
 * 
 *
 */
final class NotiFragmentClick implements View.OnClickListener {

  final PayBioAuthNotiFragment fragment;

  NotiFragmentClick(final PayBioAuthNotiFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View v) {

    if (this.fragment.getActivity() == null) {
      return;
    }

    // Action codes are 0 for OK, 1 for the all-check row and 2 to 6 for the five item rows in
    // order; clicks on any other view return early.
    int action;
    int id = v.getId();
    if (id == PayBioAuthNotiFragment.getAllCheckLayout(this.fragment).getId()) {
      action = 1;
    } else if (id == PayBioAuthNotiFragment.getNoti1Frame(this.fragment).getId()) {
      action = 2;
    } else if (id == PayBioAuthNotiFragment.getNoti2Frame(this.fragment).getId()) {
      action = 3;
    } else if (id == PayBioAuthNotiFragment.getNoti3Frame(this.fragment).getId()) {
      action = 4;
    } else if (id == PayBioAuthNotiFragment.getNoti4Frame(this.fragment).getId()) {
      action = 5;
    } else if (id == PayBioAuthNotiFragment.getNoti5Frame(this.fragment).getId()) {
      action = 6;
    } else if (id == PayBioAuthNotiFragment.getOkButton(this.fragment).getId()) {
      action = 0;
    } else {
      return;
    }

    switch (action) {

    case 1: {
      // The all-check box is flipped first and its new value is then copied to every item box, so
      // a partly checked list becomes fully checked or fully cleared depending only on the
      // all-check box's prior state. For example, with items 1 and 3 checked and all-check off,
      // one click turns all five on and enables OK.
      PayBioAuthNotiFragment.getAllCheckBox(this.fragment).setChecked(
        !PayBioAuthNotiFragment.getAllCheckBox(this.fragment).isChecked());

      if (PayBioAuthNotiFragment.getAllCheckBox(this.fragment).isChecked()) {
        PayBioAuthNotiFragment.getNoti1CheckBox(this.fragment).setChecked(true);

        PayBioAuthNotiFragment.getNoti2CheckBox(this.fragment).setChecked(true);

        PayBioAuthNotiFragment.getNoti3CheckBox(this.fragment).setChecked(true);

        PayBioAuthNotiFragment.getNoti4CheckBox(this.fragment).setChecked(true);

        PayBioAuthNotiFragment.getNoti5CheckBox(this.fragment).setChecked(true);

        // With every item checked OK is enabled, and the cleared branch below disables it.
        PayBioAuthNotiFragment.getOkButton(this.fragment).setEnabled(true);

      } else {
        PayBioAuthNotiFragment.getNoti1CheckBox(this.fragment).setChecked(false);

        PayBioAuthNotiFragment.getNoti2CheckBox(this.fragment).setChecked(false);

        PayBioAuthNotiFragment.getNoti3CheckBox(this.fragment).setChecked(false);

        PayBioAuthNotiFragment.getNoti4CheckBox(this.fragment).setChecked(false);

        PayBioAuthNotiFragment.getNoti5CheckBox(this.fragment).setChecked(false);

        PayBioAuthNotiFragment.getOkButton(this.fragment).setEnabled(false);
      }
      return;
    }
    case 2: {
      // Toggles one item, then updateAllCheckState brings the all-check box and OK button in line with
      // it.
      PayBioAuthNotiFragment.getNoti1CheckBox(this.fragment).setChecked(
        !PayBioAuthNotiFragment.getNoti1CheckBox(this.fragment).isChecked());

      this.fragment.updateAllCheckState();
      return;
    }
    // Rows 2 to 5 follow the same toggle-then-recompute pattern as row 1.
    case 3: {
      PayBioAuthNotiFragment.getNoti2CheckBox(this.fragment).setChecked(
        !PayBioAuthNotiFragment.getNoti2CheckBox(this.fragment).isChecked());

      this.fragment.updateAllCheckState();
      return;
    }
    case 4: {
      PayBioAuthNotiFragment.getNoti3CheckBox(this.fragment).setChecked(
        !PayBioAuthNotiFragment.getNoti3CheckBox(this.fragment).isChecked());

      this.fragment.updateAllCheckState();
      return;
    }
    case 5: {
      PayBioAuthNotiFragment.getNoti4CheckBox(this.fragment).setChecked(
        !PayBioAuthNotiFragment.getNoti4CheckBox(this.fragment).isChecked());

      this.fragment.updateAllCheckState();
      return;
    }
    case 6: {
      PayBioAuthNotiFragment.getNoti5CheckBox(this.fragment).setChecked(
        !PayBioAuthNotiFragment.getNoti5CheckBox(this.fragment).isChecked());

      this.fragment.updateAllCheckState();
      return;
    }
    // OK calls onAuthSuccess on the fragment's listener only when one is set, then falls through
    // to the empty default.
    case 0: {
      if (PayBioAuthNotiFragment.getListener(this.fragment) != null) {
        PayBioAuthNotiFragment.getListener(this.fragment).onAuthSuccess();
      }
    }
    default:
    }

  }
}
