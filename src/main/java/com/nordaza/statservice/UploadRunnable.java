/*
 * Runs StatUploader.uploadData, then clears the owner's uploading flag, which stays set if the
 * upload throws.
 */
package com.nordaza.statservice;

final class UploadRunnable implements Runnable {
	  final StatUploader owner;

	  UploadRunnable(StatUploader owner) {
	      this.owner= owner;
	  }

	  @Override
	  public final void run() {
		  StatUploader.uploadData();
	      owner.uploading = false;
	  }
  }
