/*
 * Delayed step after a search finds no contact: it clears busy, then opens the contacts picker
 * with no preset name.
 */
package com.cyritro.mbank;

final class ContactsNoUserResetTask implements Runnable {

    final ContactsLookupCallback owner;

    /**
     * 생성자
     *
     * @param thisObj ContactsLookupCallback 인스턴스
     */
    ContactsNoUserResetTask(final ContactsLookupCallback thisObj) {
        this.owner = thisObj;
    }

    @Override
    public final void run() {
        MBankActivity.setBusy(owner.activity, false);
        MBankActivity.openContactsPicker(owner.activity, null);
    }
}
