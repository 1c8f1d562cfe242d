/*
 * Shows the rows of the local notes table in a list and keeps that list in step with the database
 * and with the note editor screen. onCreate binds the views, builds the adapter over the shared
 * notes list, then starts NotesLoadTask, which runs the query off the main thread and fills the
 * list on the main thread. The adapter's remove callback deletes the database row and the list
 * entry together. Results from the editor come back to onActivityResult: request code 2 adds a
 * note and request code 1 updates the note at a given position. multiLayout switches between its
 * empty and content states from the row count.
 */
package ir.bratarex.yamchi.Activties.Notes;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.bratarex.yamchi.Adapters.ActivityHelper;
import ir.bratarex.yamchi.Adapters.Notes.NotesAdapter;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.MultiLayout;
import ir.bratarex.yamchi.model.Note;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class NotesListActivity extends AppCompatActivity
{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.multiLayout)
    MultiLayout multiLayout;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    /**
     * Set by NotesLoadTask when it opens the database; the remove callback opens its own handle
     * instead of using this one.
     */
    SQLiteDatabase database;
    /**
     * Same instance the adapter was built with, so adapter positions index straight into it; every
     * add, set or remove here is followed by adapter.notifyDataSetChanged so the rows match.
     */
    List<Note> notes;
    NotesAdapter adapter;

    private void setupRecyclerView()
    {
        // The list must exist before the adapter is built because the adapter receives this exact
        // instance; it is assigned only here, so later additions show through the adapter.
        notes=new ArrayList<>();
        adapter=new NotesAdapter(this,notes);
        adapter.setListener(new NotesAdapter.OnRemoveListener()
        {
            @Override
            public void onRemove(int position)
            {
                // Deletes by the note's id rather than its position, so the correct row goes even
                // after earlier removals shifted positions; the id has to be read before
                // notes.remove below drops the item.
                new AppUtils().openDatabase(getApplicationContext())
                        .delete("notes","id=?",new String[]{String.valueOf(notes.get(position).getId())});
                notes.remove(position);
                // A full refresh avoids tracking which rows moved after the removal.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are read; any other result leaves the list untouched, and data is
        // expected to carry extras.
        if (resultCode==RESULT_OK)
        {
            Bundle bundle=data.getExtras();
            if (requestCode==1)//for update notes
            {
                // The result must carry the list position of the edited note. The note is updated
                // in place and only place, title, description and time are copied, so its id and
                // date stay as loaded.
                int position=bundle.getInt("position");
                Note note=notes.get(position);
                note.setAddress(bundle.getString("place"));
                note.setTitle(bundle.getString("title"));
                note.setDescription(bundle.getString("description"));
                note.setTime(bundle.getString("time"));
                notes.set(position,note);
            }
            else if (requestCode==2)
            {
                Note note=new Note();
                // Request 2 comes from the floating button below; keeping the returned row id lets
                // a later removal delete the right row. No date is set on this note.
                note.setId(bundle.getInt("id"));//from return Id
                note.setAddress(bundle.getString("place"));
                note.setTitle(bundle.getString("title"));
                note.setDescription(bundle.getString("description"));
                note.setTime(bundle.getString("time"));
                notes.add(note);
            }
            adapter.notifyDataSetChanged();
            // Leaves the empty state the load task may have shown once the first note exists; a
            // failure in showContent is only logged.
            if (notes.size()>0){
                try{
                    multiLayout.showContent();
                }catch (Exception e){new AppUtils().logException(e);}
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_list);
        ButterKnife.bind(this);
        new ActivityHelper(this).setup();
        setupRecyclerView();
        // Started after setupRecyclerView so that onPostExecute finds the list and adapter already
        // in place.
        new NotesLoadTask().execute();

        floatingActionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i=new Intent(NotesListActivity.this,DefineNotes.class);
                // The request code also travels as an extra, 2 meaning add, and the result returns
                // to the add branch of onActivityResult.
                i.putExtra("request",2);
                startActivityForResult(i,2);
            }
        });

        toolbar.setOnBackListener(new CustomToolbar.BackListener()
        {
            @Override
            public void onBack()
            {
                finish();
            }
        });
    }

    /**
     * Runs the query on a background thread and turns the rows into Note objects in onPostExecute
     * on the main thread, where notes and the adapter are touched. Parameters and progress are
     * unused; only the Cursor result matters.
     */
    public class NotesLoadTask extends AsyncTask<Cursor,Cursor,Cursor>
    {
        @Override
        protected Cursor doInBackground(Cursor... cursors)
        {
            database=new AppUtils().openDatabase(getApplicationContext());
            // All columns are selected, so the column indexes read in onPostExecute depend on the
            // table's column order.
            return database.rawQuery("SELECT * FROM notes",null);
        }

        @Override
        protected void onPostExecute(Cursor cursor)
        {
            super.onPostExecute(cursor);
            // Emptiness is decided by a separate row count rather than by the cursor: a count of 0
            // shows the empty state, and a count above 0 with no first row in the cursor sets
            // neither state.
            int count=new AppUtils().countRows(getApplicationContext(),"notes");
            new AppUtils().logError(""+count);
            if (count>0)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        Note note=new Note();
                        // Columns 0, 2, 3, 5, 6 and 7 map to id, date, time, title, description
                        // and address.
                        note.setId(cursor.getInt(0));
                        note.setDate(cursor.getString(2));
                        note.setTime(cursor.getString(3));
                        note.setTitle(cursor.getString(5));
                        note.setDescription(cursor.getString(6));
                        note.setAddress(cursor.getString(7));
                        notes.add(note);
                    }while (cursor.moveToNext());
                    // One refresh after the whole loop instead of one per row.
                    adapter.notifyDataSetChanged();
                    multiLayout.showContent();
                }
            }
            else
            {
                multiLayout.showEmpty();
            }
        }
    }
}
