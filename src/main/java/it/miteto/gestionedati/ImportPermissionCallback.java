/*
 * Opens the import file picker through the listener's activity once read permission is granted;
 * denial does nothing.
 */
package it.miteto.gestionedati;

import utils.PermissionCallback;

class ImportPermissionCallback implements PermissionCallback {

  final GestioneDatiActivity.ImportClickListener listener;

  ImportPermissionCallback(GestioneDatiActivity.ImportClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onGranted() {
    listener.activity.openFilePicker();
  }

  @Override
  public void onDenied() {
  }

}
