/*
 * Holds the WebDAV form's four fields and its scroll root; the constructor only stores them,
 * mapping Pass to passwordField, RemotePath to folderField, Url to serverField and User to
 * usernameField.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * Binding of dialog_webdav (the WebDAV settings form), built by BackupMenuClickListener.
 */
public final class BackupViewHolder {
    public final ScrollView root;
    public final EditText passwordField;
    public final EditText folderField;
    public final EditText serverField;
    public final EditText usernameField;

    public BackupViewHolder(ScrollView rootView, EditText etWebdavPass, EditText etWebdavRemotePath, EditText etWebdavUrl, EditText etWebdavUser) {
        this.root = rootView;
        this.passwordField = etWebdavPass;
        this.folderField = etWebdavRemotePath;
        this.serverField = etWebdavUrl;
        this.usernameField = etWebdavUser;
    }
}
