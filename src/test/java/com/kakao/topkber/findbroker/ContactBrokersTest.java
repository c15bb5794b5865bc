/*
 * Opens the contact-based broker finder directly and serves it contacts from Contacts, a
 * ContentProvider registered under the contacts authority. It then checks which contacts
 * FriendBrokerListActivity lists and what its header says. friends() sets the static rows,
 * registers the provider and taps select, so each call decides what the next queries return.
 * Contacts answers the contact-list query with one row per id and every other query with that id's
 * phone numbers.
 */
package com.kakao.topkber.findbroker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.FindBrokerByFriendActivity;
import com.kakao.topkber.activity.FriendBrokerListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job: brokers among my contacts (FindBrokerByFriendActivity, which nothing in the app starts). */
public class ContactBrokersTest extends FormTest {

    @Test
    public void theContactsWithLongNumbersAreListedWithTheirCountOrNoneAreSaid() throws Exception {
        FindBrokerByFriendActivity screen = open(new Intent(app(), FindBrokerByFriendActivity.class));
        // Rows that share an id form one contact with several numbers, and 王五 has no number at
        // all. Two contacts are listed: 张三, and 李四 through 0571-8888888. The second call below
        // shows that 12345 alone lists nobody.
        FriendBrokerListActivity list = friends(screen, new String[][]{
                {"1", "张三", "13912345678"}, {"2", "李四", "12345"}, {"2", "李四", "0571-8888888"}, {"3", "王五", null}});
        // The header text is formatted with the count of listed contacts, which is 2 here.
        assertEquals(app().getString(R.string.up_load_addressBook, 2), text(list, R.id.friend_broker_list_empty));
        RecyclerView friends = (RecyclerView) list.findViewById(R.id.friend_broker_list);
        assertEquals(2, friends.getAdapter().getItemCount());
        assertNotNull(textView(row(friends, 0), "张三"));
        assertNotNull(textView(row(friends, 1), "李四"));

        // With only the short number, no contact qualifies and the empty-list message is shown
        // instead.
        list = friends(screen, new String[][]{{"2", "李四", "12345"}});
        assertEquals(app().getString(R.string.you_do_not_have_any_friends_buy_a_house), text(list, R.id.friend_broker_list_empty));
    }

    /** The phone's contacts hold these {id, name, number} rows; the screen is asked for its brokers. */
    private static FriendBrokerListActivity friends(FindBrokerByFriendActivity screen, String[][] contacts) throws Exception {
        // The rows are static so that the provider instance Robolectric creates can read them, and
        // they must be set before registering it.
        Contacts.rows = contacts;
        // Registers a Contacts instance under ContactsContract.AUTHORITY so that the screen's
        // contact queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        press(screen, R.id.btn_to_select_friend);
        return follow(FriendBrokerListActivity.class);
    }
    /** The contacts provider of the phone, answering the two queries of a contact list. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is {id, name, number}, and a null number means no phone. Rows of one contact
         * must be adjacent, because duplicates are detected only against the previous id.
         */
        static String[][] rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                // last holds the previous row's id, so two adjacent rows with id "2" yield one
                // person. HAS_PHONE_NUMBER is taken from the first row of each id only.
                String last = null;
                for (String[] row : rows) {
                    if (!row[0].equals(last)) {
                        people.addRow(new Object[]{row[0], row[1], row[2] == null ? "0" : "1"});
                    }
                    last = row[0];
                }
                return people;
            }
            // Any other URI is treated as the phone query for the contact id in args[0]. Only
            // non-null numbers are returned: id "2" gives 12345 and 0571-8888888, and id "3" gives
            // none.
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String[] row : rows) {
                if (row[0].equals(args[0]) && row[2] != null) {
                    phones.addRow(new Object[]{row[2]});
                }
            }
            return phones;
        }

        /**
         * The remaining operations neither store nor report anything.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
