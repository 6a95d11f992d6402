// Stand-in for the obfuscated picker library's builder (a.a.a.a.a.d as the app calls it): a list dialog with a title and a cancel button that hands the chosen item to the callback.
package a.a.a.a.a;

import android.app.AlertDialog;
import android.content.Context;

public class d {
    public static a_2 a(Context context, c listener) {
        return new a_2(context, listener);
    }

    public static class a_2 {
        private final Context context;
        private final c listener;
        private String title;
        private String cancelText;
        private String[] items;

        a_2(Context context, c listener) {
            this.context = context;
            this.listener = listener;
        }

        /** title */
        public void a(String title) {
            this.title = title;
        }

        /** cancel button text */
        public void b(String cancelText) {
            this.cancelText = cancelText;
        }

        /** items */
        public void a(String[] items) {
            this.items = items;
        }

        /** show */
        public void b() {
            new AlertDialog.Builder(context).setTitle(title)
                    .setItems(items, (dialog, which) -> listener.a(items[which], which))
                    .setNegativeButton(cancelText, null).show();
        }
    }
}
