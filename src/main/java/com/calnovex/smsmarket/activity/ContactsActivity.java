/*
 * Lets the user pick device contacts from an alphabetically grouped, filterable list. onCreate
 * reads each phone row from the contacts provider into allContacts and marks as selected each
 * contact whose id appears in SharedPrefs.getSortList(). It then tags each contact with an index
 * letter from its pinyin, sorts with SortLetterComparator and binds ContactAdapter. Typing in the
 * search box drives filterContacts, which narrows the full list and swaps the result into the
 * adapter. The side bar, item clicks and the two title-bar buttons are handled by separate
 * listener classes that receive this activity.
 */
package com.calnovex.smsmarket.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calnovex.base.widget.SearchEditText;
import com.calnovex.baseapp.widget.SideBar;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.utils.PinyinUtils;
import com.calnovex.baseapp.utils.SortLetterComparator;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.util.SharedPrefs;
import com.calnovex.smsmarket.model.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsActivity extends BaseActivity {

    ListView listView;
    TextView cancelText;
    boolean pendingChange;
    private TextView dialogText;

    private SideBar sideBar;
    private TextView countText;
    private SearchEditText filterEdit;
    /**
     * Full contact list after buildSortedList and sorting. filterContacts always filters from this
     * list, not from what the adapter currently shows.
     */
    List<Contact> contacts;
    /**
     * Raw rows read from the provider. buildSortedList returns these same Contact objects, so
     * flags set on them here carry over to contacts.
     */
    private ArrayList<Contact> allContacts;

    ContactAdapter adapter;
    public SortLetterComparator pinyinComparator;

    public ContactsActivity() {
        super();
        pinyinComparator = new SortLetterComparator();
        allContacts = new ArrayList<Contact>();
    }

    /**
     * Gives each contact a sort letter from the first character of its pinyin, uppercased: a
     * letter A–Z is kept and anything else becomes "#". For example, pinyin beginning with "z"
     * gives "Z" and pinyin beginning with a digit gives "#". The returned list holds the same
     * instances in input order, so the caller must still sort it. toPinyin must return at least
     * one character, since substring(0, 1) throws on an empty string.
     */
    private List<Contact> buildSortedList(ArrayList<Contact> allContacts) throws net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination {
        List<Contact> sortList = new ArrayList<Contact>();

        for (int i = 0; i < allContacts.size(); i++) {
            Contact sortModel = allContacts.get(i);
            String firstLetterToUpperCase = PinyinUtils
                    .toPinyin(allContacts.get(i).getName())
                    .substring(0, 1)
                    .toUpperCase();
            if (firstLetterToUpperCase.matches("[A-Z]")) {
                sortModel.setSortLetters(firstLetterToUpperCase.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            sortList.add(sortModel);
        }
        return sortList;

    }

    /**
     * Keeps contacts whose name contains the filter text, or whose pinyin starts with the filter
     * either as typed or uppercased; typing "zh" matches pinyin starting with "zh" or "ZH". An
     * empty filter reuses contacts itself, so the sort below runs on that list in place. The
     * result becomes the adapter's data.
     */
    void filterContacts(String filterStr) throws net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination {
        List<Contact> filterDateList = new ArrayList<Contact>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = contacts;
        } else {
            filterDateList.clear();
            for (Contact sortModel : contacts) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 ||
                        PinyinUtils.toPinyin(name)
                                .startsWith(filterStr.toString())
                        ||
                        PinyinUtils.toPinyin(name)
                                .startsWith(filterStr.toUpperCase()
                                        .toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // The adapter shows a letter header on the first row carrying each letter, so this
        // ordering decides where those headers appear in the filtered view.
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateList(filterDateList);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_contacts);

        // Null projection, selection and sort order return every column of every phone row the
        // provider exposes. A contact with several numbers yields one Contact per number, each
        // with that row's _ID.
        Cursor phones = getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        null,
                        null,
                        null);
        while (phones.moveToNext()) {
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            String id = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            allContacts.add(new Contact(id, name, phoneNumber));
        }
        phones.close();

        // 判断回显
        ArrayList<Contact> sortList = SharedPrefs.getSortList();
        // A contact is marked selected when its id equals the id of any saved entry. The nested
        // scan costs one comparison per pair of contact and saved entry.
        if (sortList.size() != 0) {
            for (int i = 0; i < allContacts.size(); i++) {
                Contact contact = allContacts.get(i);
                for (int j = 0; j < sortList.size(); j++) {
                    Contact saved = sortList.get(j);
                    if (contact.getId().equals(saved.getId())) {
                        allContacts.get(i).setFlag(true);
                    }
                }
            }
        }

        countText = (TextView)findViewById(R.id.txt_user_list_user_num);
        cancelText = (TextView)findViewById(R.id.tv_left);
        cancelText.setOnClickListener(new SelectAllClickListener(this));
        findViewById(R.id.tv_right).setOnClickListener(new ConfirmSelectionClickListener(this));

        sideBar = (SideBar)findViewById(R.id.sild_bar);
        dialogText = (TextView)findViewById(R.id.txt_dialog);
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));

        listView = (ListView)findViewById(R.id.list_view_user_list);
        // A fully transparent selector hides the default press highlight. The checkbox image in
        // each row shows selection instead.
        listView.setSelector(new ColorDrawable(0x00000000));

        listView.setOnItemClickListener(new ContactItemClickListener(this));

        try {
            contacts = buildSortedList(allContacts);
        } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        // The count is the total before any filtering; filterContacts does not change it.
        countText.setText("全部：\t" + contacts.size() + "个联系人");
        Collections.sort(contacts, pinyinComparator);
        // The adapter receives the contacts reference itself, so an empty filter later hands the
        // same list back to it.
        adapter = new ContactAdapter(getApplicationContext(), contacts);
        listView.setAdapter(adapter);

        filterEdit = (SearchEditText)findViewById(R.id.txt_filter_edit);
        filterEdit.addTextChangedListener(new FilterTextWatcher(this));

    }

    public class ContactAdapter extends BaseAdapter implements SectionIndexer {
        List<Contact> contacts = null;
        private Context context;
        final ContactsActivity activity = ContactsActivity.this;

        public ContactAdapter(Context mContext, List<Contact> list) {
            this.contacts = list;
            this.context = mContext;
        }

        public Contact getContact(int position) {
            return contacts.get(position);
        }

        /**
         * Replaces the data reference without copying, so later changes to the passed list show
         * after the next notifyDataSetChanged.
         */
        public void updateList(List<Contact> contacts) {
            this.contacts = contacts;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return getContact(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Linear scan for the first row whose sort letter, uppercased, starts with the char code
         * section; returns -1 when no row has it. For example, section 'B' (66) on rows A, A, B
         * returns 2.
         */
        @Override
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = contacts.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            // The section is the char code of the row's first sort letter, so 'A' gives 65, which
            // getPositionForSection maps back to a row.
            return contacts.get(position)
                    .getSortLetters().charAt(0);
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            final Contact mContent = contacts.get(position);
            ContactViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ContactViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.user_list_item, null);
                viewHolder.idText = (TextView)convertView
                        .findViewById(R.id.txt_user_id);
                viewHolder.nameText = (TextView)convertView
                        .findViewById(R.id.txt_user_name);
                viewHolder.catalogText = (TextView)convertView
                        .findViewById(R.id.txt_catalog);
                viewHolder.infoText = (TextView)convertView
                        .findViewById(R.id.txt_user_list_info);
                viewHolder.headImage = (ImageView)convertView
                        .findViewById(R.id.user_head);
                viewHolder.updateButton = (TextView)convertView
                        .findViewById(R.id.btn_update);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ContactViewHolder)convertView.getTag();
            }
            // Only the first row with a given letter shows the catalog header, so in rows A, A, B
            // the header appears at positions 0 and 2. Both branches set visibility so recycled
            // views do not keep a stale header.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                viewHolder.catalogText.setVisibility(View.VISIBLE);
                viewHolder.catalogText
                        .setText(mContent.getSortLetters());
            } else {
                viewHolder.catalogText.setVisibility(View.GONE);
            }

            // The checkbox background mirrors the contact's flag. Both branches set it so a
            // recycled view never shows another row's state.
            if (contacts
                    .get(position).isFlag()) {
                viewHolder.headImage
                        .setBackgroundResource(R.drawable.checkbox_selected);
            } else {
                viewHolder.headImage
                        .setBackgroundResource(R.drawable.checkbox_normal);
            }

            viewHolder.idText.setText(contacts.get(position)
                    .getId());
            viewHolder.infoText.setText(contacts.get(
                    position).getNum());
            viewHolder.nameText.setText(contacts.get(
                    position).getName());
            // A new listener is made on each bind so it carries this row's current position rather
            // than the position the recycled view was first built for.
            viewHolder.updateButton.setOnClickListener(new EditContactClickListener(this, position));

            return convertView;
        }

        class ContactViewHolder {
            TextView idText;
            TextView catalogText;
            TextView nameText;
            TextView infoText;
            ImageView headImage;
            TextView updateButton;
        }

    }
}
