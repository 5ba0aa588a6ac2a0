package org.belrerio.setppsambo.anzeige;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppsambo.anzeige.interfaces.IAnzeigeEventListener;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.Timeout;

/**
 * Starts the program as main() joins it (AnzeigeMaster, then AnzeigeControlPanel) in the scratch
 * working directory, with fresh settings, and gives the tests ways to wait and to answer dialogs.
 */
public abstract class PanelTestSupport {

	/**
	 * Static: one panel is shared by all tests of a class.
	 */
	protected static AnzeigeControlPanel acp;
	/** Every event the controller sends, as "event:message". */
	protected static List<String> events = new CopyOnWriteArrayList<String>();

	/**
	 * Per test; waitFor gives up after 15 s, well inside this limit.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(90);

	@BeforeClass
	public static void startPanel() throws Exception {
		// Order matters: the settings file first, then the master, then the panel.
		freshSettings();
		new AnzeigeMaster(false);
		acp = new AnzeigeControlPanel(false, 1);
		recordEvents(acp.getAcontrol());
	}

	@AfterClass
	public static void closePanel() {
		// Closes the panel, then disposes leftover dialogs. modalDialog() and showingWindow()
		// search every window, so nothing may remain for the next class.
		if (acp != null) {
			acp.closeAnzeigePanel();
		}
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	/** Copies the shipped props/set.properties into the working directory and makes log/. */
	protected static void freshSettings() throws Exception {
		// project.root defaults to the parent of the working directory.
		Path root = Paths.get(System.getProperty("project.root", ".."));
		Files.createDirectories(Paths.get("props"));
		Files.createDirectories(Paths.get("log"));
		// Replaces settings changed by an earlier class, so every class starts from the shipped
		// file.
		Files.copy(root.resolve("props/set.properties"), Paths.get("props/set.properties"), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Only the controller of the panel under test is recorded, not those of closed panels. */
	private static AnzeigeController recorded;

	/**
	 * Listeners added to earlier controllers stay registered. The c == recorded check keeps their
	 * events out of the list.
	 */
	protected static void recordEvents(AnzeigeController c) {
		recorded = c;
		events.clear();
		c.getListenersLast(-1).add(new IAnzeigeEventListener() {
			public void registerPanel() {
			}

			public void update(int event, String message) {
				if (c == recorded) {
					events.add(event + ":" + message);
				}
			}
		});
	}

	/**
	 * Prefix match: "127:" matches event 127 with any message.
	 */
	protected static boolean sent(String eventAndMessage) {
		for (String e : events) {
			if (e.startsWith(eventAndMessage)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Polls every 50 ms for up to 15 s, then fails with the given description. An interrupt does
	 * not end the wait early.
	 */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Reads a private field of the object, e.g. one of the control panel's buttons. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object o, String name) {
		try {
			// Looks only at fields declared by the object's own class, not by its superclasses. A
			// missing field fails the test.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	protected static void click(String buttonField) {
		onEdt(((AbstractButton) field(acp, buttonField))::doClick);
	}

	/** Runs a user action on the event dispatch thread, as a click does; waits for it. */
	protected static void onEdt(Runnable r) {
		try {
			// If r opens a modal dialog, this call returns only once the dialog closes, so tests
			// answer it from another thread first. Exceptions from r become AssertionErrors.
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks the menu item with this text in the control panel's menu bar. */
	protected static void menu(String text) {
		// all() also walks menu popups, so nested items are found. The first item with the text
		// wins.
		for (AbstractButton b : all(acp.getMainmenu(), AbstractButton.class)) {
			if (b instanceof JMenuItem && text.equals(b.getText())) {
				onEdt(b::doClick);
				return;
			}
		}
		fail("no menu item " + text);
	}

	/**
	 * Answers the next modal dialog by clicking its button with this text; runs beside the test
	 * thread, which is blocked by the dialog.
	 */
	protected static Thread answer(final String buttonText) {
		// Polls by itself rather than through waitFor, so a dialog without the button is simply
		// passed over until a matching one shows. After 15 s it gives up without failing; an
		// interrupt ends it.
		Thread t = new Thread(() -> {
			long end = System.currentTimeMillis() + 15000;
			while (System.currentTimeMillis() < end) {
				JDialog w = modalDialog();
				if (w != null) {
						for (AbstractButton b : all(w, AbstractButton.class)) {
							if (buttonText.equals(b.getText())) {
								// The click runs on the event dispatch thread; this thread does
								// not wait for it.
								SwingUtilities.invokeLater(b::doClick);
								return;
							}
						}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "answer " + buttonText);
		t.start();
		return t;
	}

	/** Closes the next modal dialog without an answer, as its window's close box does. */
	protected static Thread closeDialog() {
		Thread t = new Thread(() -> {
			waitFor("a modal dialog", () -> modalDialog() != null);
			JDialog d = modalDialog();
			SwingUtilities.invokeLater(d::dispose);
		}, "close dialog");
		t.start();
		return t;
	}

	/**
	 * Returns the first showing modal JDialog, or null when there is none.
	 */
	protected static JDialog modalDialog() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
				return (JDialog) w;
			}
		}
		return null;
	}

	/** The first showing window whose title contains this text, or one holding a label with it. */
	protected static Window showingWindow(String text) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && (title(w).contains(text) || !find(w, text).isEmpty())) {
				return w;
			}
		}
		return null;
	}

	private static String title(Window w) {
		if (w instanceof java.awt.Frame) {
			return ((java.awt.Frame) w).getTitle();
		}
		if (w instanceof java.awt.Dialog) {
			return ((java.awt.Dialog) w).getTitle();
		}
		return "";
	}

	/** Components below c whose text contains this text. */
	protected static List<Component> find(Container c, String text) {
		List<Component> found = new ArrayList<Component>();
		for (Component comp : all(c, Component.class)) {
			String t = null;
			if (comp instanceof javax.swing.JLabel) {
				t = ((javax.swing.JLabel) comp).getText();
			} else if (comp instanceof AbstractButton) {
				t = ((AbstractButton) comp).getText();
			} else if (comp instanceof javax.swing.text.JTextComponent) {
				t = ((javax.swing.text.JTextComponent) comp).getText();
			}
			// Matches on containment, not equality, so HTML-wrapped texts are found too.
			if (t != null && t.contains(text)) {
				found.add(comp);
			}
		}
		return found;
	}

	/**
	 * Depth first, so a component is listed before its children.
	 */
	protected static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component comp : c.getComponents()) {
			if (type.isInstance(comp)) {
				found.add(type.cast(comp));
			}
			// A JMenu's items live in its popup, which is not among its components, so the popup
			// is walked explicitly.
			if (comp instanceof javax.swing.JMenu) {
				found.addAll(all(((javax.swing.JMenu) comp).getPopupMenu(), type));
			}
			if (comp instanceof Container) {
				found.addAll(all((Container) comp, type));
			}
		}
		return found;
	}

	protected static void assertShowing(String text) {
		waitFor("a window with " + text, () -> showingWindow(text) != null);
		// Looks the window up again, because the supplier's result is not kept.
		assertTrue(showingWindow(text).isShowing());
	}
}
