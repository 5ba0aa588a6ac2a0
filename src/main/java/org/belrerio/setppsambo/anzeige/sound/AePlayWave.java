/*
 * Streams a WAV file to an audio output line on its own thread, in 64 KiB pieces until the end of
 * the file.
 */
package org.belrerio.setppsambo.anzeige.sound;

import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

/**
 * Plays a WAV file once on its own thread.
 */
public class AePlayWave extends Thread {

	private static final int BUFFER_SIZE = 64 * 1024;

	private String filename;

	public AePlayWave(String file) {
		this.filename = file;
	}

	/**
	 * A missing file or audio device is printed, never thrown.
	 */
	@Override
	public void run() {
		// Try-with-resources closes the input stream even when opening the line fails.
		try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(filename))) {
			AudioFormat format = in.getFormat();
			DataLine.Info info = new DataLine.Info(SourceDataLine.class, format);
			SourceDataLine line = (SourceDataLine) AudioSystem.getLine(info);
			try {
				line.open(format);
				line.start();
				byte[] buffer = new byte[BUFFER_SIZE];
				int n;
				// read returns -1 at the end; each piece is written with its real length n.
				while ((n = in.read(buffer, 0, buffer.length)) != -1) {
					line.write(buffer, 0, n);
				}
				// drain waits until the buffered audio has played, so close does not cut off the
				// end.
				line.drain();
			} finally {
				// finally closes the line even when a write fails.
				line.close();
			}
		} catch (Exception e) {
			System.out.println("AePlayWave: cannot play " + filename + ": " + e);
		}
	}
}
