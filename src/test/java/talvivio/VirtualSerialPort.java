package talvivio;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A pty that socat links at a path, standing in for a serial GPS receiver: what a test writes here
 * arrives at the port.
 */
public class VirtualSerialPort {

	private Process socat;
	private OutputStream out;

	/**
	 * Starts socat and waits until the link at path stands.
	 */
	public VirtualSerialPort(String path) throws IOException, InterruptedException {
		this.socat = new ProcessBuilder("socat", "-", "pty,link=" + path + ",raw,echo=0")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		this.out = this.socat.getOutputStream();
		// Waits at most 50 × 100 ms = 5 s, then returns even if the link has not appeared.
		for (int i = 0; i < 50 && !new File(path).exists(); i++) {
			Thread.sleep(100);
		}
	}

	/**
	 * Sends text to the port as it is.
	 */
	public void write(String text) throws IOException {
		this.out.write(text.getBytes("US-ASCII"));
		this.out.flush();
	}

	/**
	 * Stops socat, which removes the link.
	 */
	public void close() throws InterruptedException {
		this.socat.destroy();
		// Waiting for socat to end frees the path before the next test links it again.
		this.socat.waitFor();
	}

}
