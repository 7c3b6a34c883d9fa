/*
 * Sends PTZ control requests as single UDP datagrams. requestControl wraps a
 * RequestControlEntity's XML in a SIP INFO message through processRequestMessage, encodes it as
 * UTF-8 and sends it on the socket opened by the constructor, without waiting for a reply.
 */
package vlc.android.domain;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import vlc.android.RequestControlEntity;

public class UdpClient {
	public static UdpClient instance = new UdpClient();
	private static final int TIME_OUT = 5;	

	private DatagramSocket datagramSocket;
	private InetAddress inetAddress;

	public UdpClient() {
		try {
			datagramSocket = new DatagramSocket();
			// 5 × 1000 = 5000 ms; this timeout applies to receive calls, not to send.
			datagramSocket.setSoTimeout(TIME_OUT * 1000);
		} catch (SocketException e) {
			Log.e(UdpClient.class.getName(), "DatagramSocket 创建失败");
			e.printStackTrace();
		}
	}

	/**
	 * Fixed SIP headers come first, then a blank line (the doubled CRLF after Contact), then the
	 * XML body; the XML is built twice, once for Content-Length and once for the body.
	 */
	private String processRequestMessage(RequestControlEntity controlEntity) {
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append("INFO sip:gebroadcast@x SIP/2.0\r\n");
		mStringBuffer.append("Content-Type: application/global_eye_v10+xml"+"\r\n");
		mStringBuffer.append("Content-Length: "
				+ controlEntity.toXmlString().length() + "\r\n");
		mStringBuffer.append("To: <sip:gebroadcast@x>\r\n");
		mStringBuffer.append("From: <sip:test@y>\r\n");
		mStringBuffer.append("CSeq: 1234 INFO\r\n");
		mStringBuffer.append("Call-ID: 01234567890abcdef\r\n");
		mStringBuffer.append("Max-Forwards: 70\r\n");
		mStringBuffer
				.append("Via: SIP/2.0/UDP 127.0.0.1;branch=z9hG4bK776asdhds\r\n");
		mStringBuffer.append("Contact: <sip:test@y>\r\n\r\n");
		mStringBuffer.append(controlEntity.toXmlString());
		return mStringBuffer.toString();
	}

	/**
	 * 向GEB发送摄像头控制信号
	 * 
	 * @param vauPtzAdd
	 * @param vauPtzPort
	 * @param requestControlEntity
	 */
	public void requestControl(String vauPtzAdd, int vauPtzPort,
			RequestControlEntity requestControlEntity) {
		try {
			// The host is resolved on every call and kept in a shared field, so each send
			// overwrites the last address; lookup and send errors are only printed, and the caller
			// gets no signal of failure.
			inetAddress = InetAddress.getByName(vauPtzAdd);
			byte[] sendBuf = processRequestMessage(requestControlEntity).getBytes("utf-8");

			DatagramPacket sendPacket = new DatagramPacket(sendBuf,
					sendBuf.length, inetAddress, vauPtzPort);
			datagramSocket.send(sendPacket);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
