/*
 * Holds the fields of a pan-tilt-zoom control request and renders them as an XML message.
 * toXmlString wraps a header element with MessageType, UserID and DestID and a PTZ element with
 * OpId, Param1 and Param2 inside a Message root, using CRLF line ends. messageType defaults to
 * "MSG_PTZ_SET_REQ" and param2 to "0"; the other fields stay null until set.
 */
package vlc.android;

public class RequestControlEntity {
	private String destID;
	private String messageType = "MSG_PTZ_SET_REQ";
	private String opId;
	private String param1;
	private String param2 = "0";
	private String userId;
	public String getDestID() {
		return this.destID;
	}

	public String getMessageType() {
		return this.messageType;
	}

	public String getOpId() {
		return this.opId;
	}

	public String getParam1() {
		return this.param1;
	}

	public String getParam2() {
		return this.param2;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setDestID(String destID) {
		this.destID = destID;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setOpId(String opId) {
		this.opId = opId;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	// Escapes characters that would break out of an XML attribute value
	private static String escapeXml(String value) {
		// String.valueOf turns a null field into the text "null", so an unset attribute is written
		// as "null" rather than omitted.
		String text = String.valueOf(value);
		// The ampersand is replaced first. Otherwise the entities made by later replacements would
		// be escaped again, e.g. "<" would become "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/**
	 * Attribute order is fixed: MessageType, UserID, DestID, then OpId, Param1, Param2, each value
	 * escaped by escapeXml.
	 */
	public String toXmlString() {
		StringBuilder entity = new StringBuilder();
		String temp = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\r\n"
				+ "<Message Version=\"1.0\">\r\n";
		entity.append(temp);
		temp = "<IE_HEADER " + "MessageType=\"" + escapeXml(this.getMessageType())
				+ "\" " + "UserID=\"" + escapeXml(this.getUserId()) + "\" " + "DestID=\""
				+ escapeXml(this.getDestID()) + "\" "
				+ "/>\r\n";
		entity.append(temp);
		temp = "<IE_PTZ " + "OpId=\"" + escapeXml(this.getOpId()) + "\" " + "Param1=\""
				+ escapeXml(this.getParam1()) + "\" " + "Param2=\"" + escapeXml(this.getParam2())
				+ "\" />\r\n";
		entity.append(temp);
		// The closing tag is followed by two CRLFs, so the message ends with a blank line.
		entity.append("</Message>\r\n\r\n");
		return entity.toString();
	}
}
