package com.nordaza.statservice;

final class UploadRunnable implements Runnable {
	  final StatService2 owner;

	  UploadRunnable(StatService2 owner) {
	      this.owner= owner;
	  }

	  @Override
	  public final void run() {
		  StatService2.uploadData();
	      owner.uploading = false;
	  }
  }
