/*
 * Shows this app's dialogs: a form that saves a named keyword list to SQLite, and a blocking
 * spinner with a message. The spinner is kept in a field so dismissMessageDialog can close the one
 * shown most recently; showing another replaces that reference.
 */
package com.zendedor.highqualitywallpapers.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.zendedor.highqualitywallpapers.Databases.Sqlite.DatabaseManager;
import com.zendedor.highqualitywallpapers.R;

public class Dialogs {

    private Context context;
    private ProgressDialog msgDialog;

    public Dialogs(Context context) {
        this.context = context;
    }

    public void showAddListDialog() {
        //Creating the instance of AlertDialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.dialog_add_list, null);

        builder.setView(view);
        final AlertDialog addListDialog = builder.create();
        // Taps outside the dialog do not close the form, so typed text is not lost by accident.
        addListDialog.setCanceledOnTouchOutside(false);


        final TextInputEditText nameET = view.findViewById(R.id.name_edit_text);
        final TextInputEditText keywordET = view.findViewById(R.id.keyword_edit_text);
        MaterialButton addBtn = view.findViewById(R.id.add_btn);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String name = nameET.getText().toString();
                String keyword = keywordET.getText().toString();

                // Both fields are checked before returning, so the user sees an error on every
                // empty field at once.
                if (name == null || name.isEmpty())
                    nameET.setError("Please put a valid name");

                if (keyword == null || keyword.isEmpty())
                    keywordET.setError("Please put a valid keyword");

                // Nothing is saved unless both fields are non-empty.
                if (name == null || name.isEmpty() || keyword == null || keyword.isEmpty())
                    return;

                // A new helper for each save; addToDatabase opens the database through
                // getWritableDatabase.
                DatabaseManager manager = new DatabaseManager(context);

                if (manager.addToDatabase(name, keyword)) {
                    Toast.makeText(context, "Added Successfully", Toast.LENGTH_SHORT).show();
                    addListDialog.dismiss();
                }else {
                    // On failure the dialog stays open with its text, so the user can try again.
                    Toast.makeText(context, "Error adding to database", Toast.LENGTH_SHORT).show();
                }

            }
        });

        addListDialog.show();

    }

    public void showMessageDialog(String msg) {
        msgDialog = new ProgressDialog(this.context);
        msgDialog.setMessage(msg);
        msgDialog.setIndeterminate(false);
        msgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The user cannot cancel it; within this class only dismissMessageDialog closes it.
        msgDialog.setCancelable(false);
        msgDialog.show();
    }

    public void dismissMessageDialog() {
        // Does nothing when no dialog was ever shown or the last one is already closed.
        if (msgDialog != null && msgDialog.isShowing()) {
            msgDialog.dismiss();
        }
    }

}
