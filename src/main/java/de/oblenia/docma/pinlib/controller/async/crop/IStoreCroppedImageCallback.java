/*
 * Receives either the saved cropped image file or the IOException that stopped it.
 */
package de.oblenia.docma.pinlib.controller.async.crop;

import java.io.File;
import java.io.IOException;

public interface IStoreCroppedImageCallback {
	void onSuccessCropImage(File imageFile);
	void onErrorCropImage(IOException e);
}
