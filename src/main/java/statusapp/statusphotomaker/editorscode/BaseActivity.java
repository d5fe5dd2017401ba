package statusapp.statusphotomaker.editorscode;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/** Base of the editor: runtime permission requests, a progress dialog and toasts. */
public class BaseActivity extends AppCompatActivity {
    /**
     * Marks requests from checkPermission; results with other codes are not forwarded.
     */
    public static final int PERMISSION_REQUEST = 52;
    private ProgressDialog progressDialog;

    /** Returns true when granted; otherwise requests it and returns false. */
    public boolean checkPermission(String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED)
            return true;
        // The user's answer arrives later through onRequestPermissionsResult, not in this return
        // value.
        ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            // A cancelled request comes back with empty arrays.
            onPermissionResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED,
                    permissions.length > 0 ? permissions[0] : null);
        }
    }

    /** Called with the outcome of a request made by checkPermission. */
    public void onPermissionResult(boolean granted, String permission) {
    }

    /**
     * Drops the reference to any earlier dialog, so call hideProgress before showing another.
     */
    protected void showProgress(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        // Not cancelable by the user; only hideProgress closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void hideProgress() {
        // Does nothing when no dialog is shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
