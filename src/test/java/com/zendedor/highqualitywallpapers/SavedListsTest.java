/*
 * Exercises saved keyword lists through the main screen's menu against the loaded catalogue. One
 * test submits the add dialog empty and expects an error on both fields and no stored row; the
 * other saves a list for the keyword Earth, checks its entry and count in My lists, opens it in
 * the viewer and deletes it with a long press, reading the SQLite table through DatabaseManager.
 */
package com.zendedor.highqualitywallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zendedor.highqualitywallpapers.Databases.Sqlite.DatabaseManager;
import com.zendedor.highqualitywallpapers.Databases.database;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SavedListsTest extends BackendTest {

    @Test
    public void emptyFieldsEachGetAnErrorAndNothingIsWritten() throws Exception {
        WallpapersActivity activity = mainScreen();
        shadowOf(activity).clickMenuItem(R.id.add_list);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Both fields are checked in one pass, so each gets its own error rather than only the
        // first.
        dialog.findViewById(R.id.add_btn).performClick();

        assertEquals("Please put a valid name", ((TextView) dialog.findViewById(R.id.name_edit_text)).getError());
        assertEquals("Please put a valid keyword", ((TextView) dialog.findViewById(R.id.keyword_edit_text)).getError());
        assertEquals(0, savedLists(activity));
    }

    @Test
    public void addedListShowsItsWallpapersOpensAndDeletes() throws Exception {
        WallpapersActivity activity = mainScreen();
        shadowOf(activity).clickMenuItem(R.id.add_list);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.name_edit_text)).setText("Holidays");
        ((TextView) dialog.findViewById(R.id.keyword_edit_text)).setText("Earth");
        dialog.findViewById(R.id.add_btn).performClick();
        assertFalse(dialog.isShowing());
        assertNull(((TextView) dialog.findViewById(R.id.keyword_edit_text)).getError());

        shadowOf(activity).clickMenuItem(R.id.my_lists);
        ListView lists = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, lists.getAdapter().getCount());
        // Three is the number of Earth wallpapers the server serves, the same count the Categories
        // tab shows for Earth.
        assertEquals("Holidays (3)", lists.getAdapter().getItem(0));

        lists.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        // Opening the list replaced the viewer's shared list with its matches.
        assertEquals(3, database.getImageViewer().size());
        assertEquals("Earth", database.getImageViewer().get(0).category);

        // Called through the listener showMyLists installed, with the shown list view as parent.
        lists.getOnItemLongClickListener().onItemLongClick(lists, null, 0, 0);
        assertEquals("List deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedLists(activity));
    }

    private static int savedLists(Context context) {
        // Resources close in reverse order, cursor then manager, even if getCount throws.
        try (DatabaseManager manager = new DatabaseManager(context); Cursor cursor = manager.getDataFromDatabase()) {
            return cursor.getCount();
        }
    }
}
