package app.collections2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.collection.Collection2;
import app.core.AppDatabase;
import app.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

// This class represents the ViewModel for managing a list of collections.
public final class CollectionsViewModel extends ViewModel {

    // LiveData to store the list of collections.
    public final MutableLiveData<List<Collection2>> collections;

    // Constructor for CollectionsViewModel, executes a task to load collections.
    public CollectionsViewModel() {
        // Starts with an empty list so observers get a non-null value before the load ends;
        // onPostExecute appends the loaded rows to this list.
        collections = new MutableLiveData<>(new ArrayList<>());
        // Runs on the shared thread pool, so this load does not wait behind other tasks on the
        // default serial executor.
        new LoadCollectionsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    // AsyncTask for loading collections from the database in the background.
    public final class LoadCollectionsTask extends AsyncTask<Void, Void, List<Collection2>> {

        // Executes the task on a background thread to load collections from the database.
        @Override
        public final List<Collection2> doInBackground(Void... voids) {
            // Stays empty, and is returned empty, when the table has no rows.
            List<Collection2> collectionList = new ArrayList<>();

            // Query to retrieve all collections from the database, newest first.
            String[] projection = { "*" };
            SQLiteDatabase db = AppDatabase.readDatabase;

            // The cursor is closed when reading ends, also when it fails.
            try (Cursor cursor = db.query(
                    "collections",
                    projection,
                    null,
                    null,
                    null,
                    null,
                    "collection_createdat DESC"
            )) {
                // Iterate through the cursor and construct Collection objects.
                while (cursor.moveToNext()) {
                    // One object per row. If collection_id or collection_title is missing,
                    // getColumnIndexOrThrow throws and the task ends without posting.
                    Collection2 collection = new Collection2();
                    SQLiteDatabase database = DatabaseHelper.database;
                    collection.collectionId =
                            cursor.getInt(cursor.getColumnIndexOrThrow("collection_id"));
                    collection.title = cursor.getString(
                            cursor.getColumnIndexOrThrow("collection_title"));
                    collectionList.add(collection);
                }
            }

            return collectionList;
        }

        // Executes on the main thread after the background task is completed.
        @Override
        public final void onPostExecute(List<Collection2> collections) {
            // Loaded rows are appended to the current list rather than replacing it.
            super.onPostExecute(collections);

            // Retrieve the existing list of collections from LiveData.
            List<Collection2> currentCollections = CollectionsViewModel.this.collections.getValue();

            // If there are no existing collections, create a new list.
            if (currentCollections == null) {
                // The constructor sets a non-null list, so this only applies if null was set
                // later.
                currentCollections = new ArrayList<>();
            }

            // Add the loaded collections to the current list.
            currentCollections.addAll(collections);

            // Update the LiveData with the modified list.
            CollectionsViewModel.this.collections.setValue(currentCollections);
        }

        // Executes on the main thread before the background task begins.
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }
}
