/*
 * Holds a VAU server's PTZ and RTSP addresses and ports as serializable text, so it can travel
 * inside a serialized GlobalEyeEntity.
 */
package vlc.android.domain;

import java.io.Serializable;

public class VauAddress implements Serializable {
	/**
	 * Ports are strings; a caller must parse vauPtzPort to pass it as the int port that
	 * UdpClient.requestControl takes.
	 */
	private String vauPtzPort;
	private String vauRtspPort;
	private String vauPtzAdd;
	private String vauRtspAdd; // VAU 服务器地址

	public String getVauPtzAdd() {
		return vauPtzAdd;
	}

	public String getVauPtzPort() {
		return vauPtzPort;
	}

	public String getVauRtspAdd() {
		return vauRtspAdd;
	}

	public String getVauRtspPort() {
		return vauRtspPort;
	}

	public void setVauPtzAdd(String vauPtzAdd) {
		this.vauPtzAdd = vauPtzAdd;
	}

	public void setVauPtzPort(String vauPtzPort) {
		this.vauPtzPort = vauPtzPort;
	}

	public void setVauRtspAdd(String vauRtspAdd) {
		this.vauRtspAdd = vauRtspAdd;
	}

	public void setVauRtspPort(String vauRtspPort) {
		this.vauRtspPort = vauRtspPort;
	}
}
