/*
 * Loads the device's contacts that have phone numbers on a background thread and hands them to a
 * FindBrokerByFriendActivity. onPreExecute posts message 1 to the activity's handler, carrying a
 * loading string. doInBackground runs loadContacts, which wraps queryContacts, and onPostExecute
 * passes the result to onContactsLoaded on the main thread. That method queues message 2, stores
 * the list in the activity's phoneUsers field and calls openFriendList, so the task writes the
 * activity's state directly.
 */
package com.kakao.topkber.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Message;
import android.provider.ContactsContract;

import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.PhoneUserInfo;

import java.util.ArrayList;

class ContactLoadTask extends AsyncTask<Void, Void, ArrayList<PhoneUserInfo>> {
    final FindBrokerByFriendActivity activity;

    ContactLoadTask(FindBrokerByFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<PhoneUserInfo> doInBackground(Void... params) {
        return loadContacts(params);
    }

    @Override
    protected void onPostExecute(ArrayList<PhoneUserInfo> userInfos) {
        onContactsLoaded(userInfos);
    }

    /**
     * Queries every contact, sorted by display name in locale-aware order. For each contact whose
     * has-phone flag is above zero, it runs a second query on the phone table for that contact id.
     * Each kept number becomes its own PhoneUserInfo, so a contact with two qualifying numbers
     * yields two entries with the same name. With no contacts the result is an empty list, not
     * null.
     */
    private ArrayList<PhoneUserInfo> queryContacts() {
        ContentResolver cr = activity.getContentResolver();
        Cursor cursor = cr
                .query(ContactsContract.Contacts.CONTENT_URI, null, null,
                        null, "display_name COLLATE LOCALIZED ASC");
        PhoneUserInfo phoneUsers = null;
        ArrayList<PhoneUserInfo> localPhoneUsers = new ArrayList<PhoneUserInfo>();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                // HAS_PHONE_NUMBER is read as a string and parsed; contacts at zero skip the
                // per-contact phone query entirely.
                if (Integer
                        .parseInt(cursor.getString(cursor
                                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    // 取得电话号码(可能存在多个号码)
                    Cursor phones = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = ?", new String[]{id}, null);

                    while (phones.moveToNext()) {
                        String number = phones
                                .getString(phones
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        // Numbers shorter than 10 characters are dropped. Spaces and dashes count
                        // toward the length: a 9-character number is skipped, and an 11-character
                        // one is kept.
                        if (number.length() >= 10) {
                            phoneUsers = new PhoneUserInfo();
                            phoneUsers.setUser_name(name);
                            phoneUsers.setUser_number(number);
                            localPhoneUsers.add(phoneUsers);
                        }
                    }
                    // The per-contact cursor is closed inside the loop, so no more than one phone
                    // cursor is open at a time.
                    phones.close();
                }
            }
        }
        cursor.close();

        return localPhoneUsers;
    }

    /**
     * Runs on the main thread before doInBackground; arg1 carries the dialog_loading string
     * resource id for the handler.
     */
    @Override
    protected void onPreExecute() {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = R.string.dialog_loading;
        activity.handler.sendMessage(msg);
    }

    /**
     * Any exception from the query is swallowed and null is returned; onContactsLoaded turns that
     * null into an empty list.
     */
    protected ArrayList<PhoneUserInfo> loadContacts(Void... voids) {
        ArrayList<PhoneUserInfo> localPhoneUsers = null;
        try {
            localPhoneUsers = queryContacts();
        } catch (Exception e) {

        }
        return localPhoneUsers;
    }

    protected void onContactsLoaded(ArrayList<PhoneUserInfo> localPhoneUsers) {
        Message msg = new Message();
        msg.what = 2;
        // Message 2 is queued with a one-second delay rather than handled at once.
        activity.handler.sendMessageDelayed(msg, 1000);
        // Both branches leave phoneUsers non-null before openFriendList runs, even when the query
        // failed.
        if (localPhoneUsers != null) {
            activity.phoneUsers = localPhoneUsers;
        } else {
            activity.phoneUsers = new ArrayList<PhoneUserInfo>();
        }
        activity.openFriendList();
    }
}
