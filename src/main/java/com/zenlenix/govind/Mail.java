/*
 * Builds one plain-text message from the values given to its setters and sends it over SMTP with
 * SSL. It logs in with the user and password passed to the constructor. The instance is its own
 * Authenticator: the Session made in send calls getPasswordAuthentication when the server asks for
 * credentials. A badly formed address or a refused delivery comes out of send as an exception, not
 * as false.
 */
package com.zenlenix.govind;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

// Sends a plain text mail through the sender's SMTP account
public class Mail extends Authenticator {

	private static final String SMTP_HOST = "smtp.gmail.com";
	private static final String SMTP_PORT = "465";

	private final String user, password;
	private String[] to = new String[0];
	/**
	 * These start empty, so send refuses until every setter has been called with a non-empty
	 * value.
	 */
	private String from = "", subject = "", body = "";

	public Mail(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public void setToAddresses(String[] to) {
		this.to = to;
	}

	public void setFromAddress(String from) {
		this.from = from;
	}

	public void setMailSubject(String subject) {
		this.subject = subject;
	}

	public void setMailBody(String body) {
		this.body = body;
	}

	// false, and nothing sent, while a field is empty
	public boolean send() throws Exception {
		if (user.isEmpty() || password.isEmpty() || to.length == 0 || from.isEmpty() || subject.isEmpty()
				|| body.isEmpty()) {
			return false;
		}
		Properties props = new Properties();
		props.put("mail.smtp.host", SMTP_HOST);
		props.put("mail.smtp.port", SMTP_PORT);
		props.put("mail.smtp.auth", "true");
		// Port 465 expects SSL from the first byte, so SSL is switched on here instead of being
		// negotiated later with STARTTLS.
		props.put("mail.smtp.ssl.enable", "true");

		MimeMessage message = new MimeMessage(Session.getInstance(props, this));
		message.setFrom(new InternetAddress(from));
		InternetAddress[] addresses = new InternetAddress[to.length];
		for (int i = 0; i < to.length; i++) {
			addresses[i] = new InternetAddress(to[i]);
		}
		message.setRecipients(Message.RecipientType.TO, addresses);
		message.setSubject(subject);
		message.setSentDate(new Date());
		message.setText(body);
		Transport.send(message);
		return true;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}
}
