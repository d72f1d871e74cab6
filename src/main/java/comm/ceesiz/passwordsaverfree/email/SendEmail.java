/*
 * Sends one plain-text mail to the given address on a background thread and reports the outcome on
 * the main thread. doInBackground builds the SMTP session from resource values and returns true
 * only when Transport.send finishes without a MessagingException. onPostExecute turns that Boolean
 * into a success or failure Toast.
 */
package comm.ceesiz.passwordsaverfree.email;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import comm.ceesiz.passwordsaverfree.R;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Description : Sends one mail over SMTP; host, port and sender come from res/values/mail.xml
 */

public class SendEmail extends AsyncTask<Void, Void, Boolean> {

    private Context context;
    private String email, subject, body;

    public SendEmail(Context context, String email, String subject, String body) {
        this.context = context;
        this.email = email;
        this.subject = subject;
        this.body = body;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Properties props = new Properties();
        props.put("mail.smtp.host", context.getString(R.string.smtp_host));
        // The port is an integer resource, but JavaMail reads its properties as strings, so it is
        // converted first.
        props.put("mail.smtp.port", String.valueOf(context.getResources().getInteger(R.integer.smtp_port)));

        try {
            MimeMessage message = new MimeMessage(Session.getInstance(props));
            message.setFrom(new InternetAddress(context.getString(R.string.mail_sender)));
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
            message.setSubject(subject);
            message.setText(body);
            Transport.send(message);
            return true;
        } catch (MessagingException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        if (sent) {
            Toast.makeText(context, "Email is sent !", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Email could not be sent !", Toast.LENGTH_SHORT).show();
        }
    }
}
