/*
 * Loads config.properties from the classpath once into a shared Properties table and swaps three
 * timeout keys to short values and back. updateProperties copies each current value to a matching
 * ".backup" key, sets the short value and rewrites the resource file on disk; restoreProperties
 * copies the backups back, removes them and rewrites the file again, so it must follow
 * updateProperties in the same JVM. Both do nothing when a "longtests" property is present, which
 * leaves the configured timeouts in force.
 */
package blackjack.test;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;

public class PropertyHelper {
  private static final String FILE_NAME = "config.properties";
  private static Properties properties = new Properties();

  static {
    try {
      // Runs once when the class is first used; an IOException is only printed, leaving the table
      // empty.
      properties.load(ClassLoader.getSystemResourceAsStream(FILE_NAME));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static void updateProperties() {
    // Only shorten the timeouts when long tests are not requested
    if (properties.getProperty("longtests") == null) {
      URI uri = null;
      FileOutputStream os;

      try {
        uri = ClassLoader.getSystemResource(FILE_NAME).toURI();
        os = null;
      } catch (URISyntaxException e) {
        throw new IllegalStateException("Unable to get configuration file path", e);
      }

      try {
        // Opening a FileOutputStream truncates the resource file; store below writes the whole
        // table back, backup keys included.
        os = new FileOutputStream(new File(uri));
      } catch (FileNotFoundException e) {
        throw new IllegalStateException("Unable to open configuration file for update", e);
      }

      // Each copied key must exist, because Properties is a Hashtable and rejects a null value
      // with a NullPointerException.
      properties.setProperty("timeout.user.backup", properties.getProperty("timeout.user"));
      properties.setProperty("timeout.login.backup", properties.getProperty("timeout.login"));
      // UserTimeoutTest reads these values as seconds and multiplies by 1000, so ".6" becomes 600
      // ms.
      properties.setProperty("timeout.user", ".6");
      properties.setProperty("timeout.login", ".02");

      properties.setProperty("blackjack.timeout.join.backup", properties.getProperty("blackjack.timeout.join"));
      properties.setProperty("blackjack.timeout.join", ".3");

      try {
        properties.store(os, "Saving backup values");
      } catch (IOException e) {
        throw new IllegalStateException("Unable to store updated properties file", e);
      } finally {
        try {
          os.close();
        } catch (IOException e) {}
      }
    }
  }

  public static void restoreProperties() {
    // Only restore the timeouts when long tests are not requested
    if (properties.getProperty("longtests") == null) {
      URI uri = null;
      FileOutputStream os;

      try {
        uri = ClassLoader.getSystemResource(FILE_NAME).toURI();
        os = null;
      } catch (URISyntaxException e) {
        throw new IllegalStateException("Unable to get configuration file path", e);
      }

      try {
        os = new FileOutputStream(new File(uri));
      } catch (FileNotFoundException e) {
        throw new IllegalStateException("Unable to open configuration file for restore", e);
      }

      // Needs the ".backup" keys set by updateProperties; without them setProperty receives null
      // and throws.
      properties.setProperty("timeout.user", properties.getProperty("timeout.user.backup"));
      properties.setProperty("timeout.login", properties.getProperty("timeout.login.backup"));
      properties.remove("timeout.user.backup");
      properties.remove("timeout.login.backup");
      properties.setProperty("blackjack.timeout.join", properties.getProperty("blackjack.timeout.join.backup"));
      properties.remove("blackjack.timeout.join.backup");

      try {
        properties.store(os, "Restoring backup values");
      } catch (IOException e) {
        throw new IllegalStateException("Unable to store updated properties file", e);
      } finally {
        try {
          os.close();
        } catch (IOException e) {}
      }
    }
  }

  public static Properties getProperties() {
    // Returns the shared live table itself, so callers see whichever values are currently swapped
    // in.
    return properties;
  }
}
