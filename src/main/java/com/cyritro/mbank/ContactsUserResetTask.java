/*
 * Delayed step after a single contact match: it clears busy, then submits the request with null
 * parameters.
 */
package com.cyritro.mbank;

final class ContactsUserResetTask implements Runnable {

    final ContactsLookupCallback owner;

    /**
     * 생성자
     *
     * @param thisObj ContactsLookupCallback 인스턴스
     */
    ContactsUserResetTask(final ContactsLookupCallback thisObj) {
        this.owner = thisObj;
    }

    @Override
    public final void run() {
        MBankActivity.setBusy(owner.activity, false);
        owner.activity.submitParams(null);
    }
}
