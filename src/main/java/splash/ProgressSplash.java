package splash;

import javax.swing.JProgressBar;

/**
 * The {@link ProgressSplash} is a extension of the {@link Splash} class that add a 
 * progress bar based on Swing {@link JProgressBar}
 *
 */
public class ProgressSplash extends Splash {

	private static final long serialVersionUID = 2L;

	/**
	 * The progress bar
	 */
	protected JProgressBar jpb;
	
	/**
	 * Creates a non transparent, non alwaysontop splashscreen with a progress bar of max value <code>
	 * maxProgress</code> with no label. See the constructor of super class {@link Splash#Splash(String)}
	 * @param adress Adress of the image ressource
	 * @param maxProgress Maximum progress possible
	 */
	public ProgressSplash(String adress, int maxProgress) {
		this(adress,maxProgress,false);
	}
	
	/**
	 * Creates a non transparent, non alwaysontop splashscreen with a progress bar of max value <code>
	 * maxProgress</code>. See the constructor of super class {@link Splash#Splash(String)}
	 * @param adress Adress of the image ressource
	 * @param maxProgress Maximum progress possible
	 * @param showLabel If the progress bar show the current progress as a label.
	 */
	public ProgressSplash(String adress, int maxProgress, boolean showLabel) {
		// A null string makes a painted label show the percentage.
		this(adress,maxProgress,showLabel,null);
	}
	
	/**
	 * Creates a non transparent and non alwaysontop splashscreen with a progress bar of max value <code>
	 * maxProgress</code>. See the constructor of super class {@link Splash#Splash(String)}
	 * @param adress Adress of the image ressource
	 * @param maxProgress Maximum progress possible
	 * @param showLabel If the progress bar show the current progress as a label.
	 * @param defaultString String to display by default  
	 */
	public ProgressSplash(String adress, int maxProgress, boolean showLabel, String defaultString) {
		// Transparency is passed as false.
		this(adress,false,maxProgress,showLabel,defaultString);
	}
	
	/**
	 * Creates a non alwaysontop splashscreen with a progress bar of max value <code>
	 * maxProgress</code>. See the constructor of super class {@link Splash#Splash(String)}
	 * @param adress Adress of the image ressource
	 * @param transparent If transparency of the background color should be handled
	 * @param maxProgress Maximum progress possible
	 * @param showLabel If the progress bar show the current progress as a label.
	 * @param defaultString String to display by default  
	 */
	public ProgressSplash(String adress, boolean transparent, int maxProgress, boolean showLabel, String defaultString) {
		this(adress,transparent,false,maxProgress,showLabel,defaultString);
	}
	
	/**
	 * Creates a splashscreen without shadows with a progress bar of max value <code>
	 * maxProgress</code>. See the constructor of super class {@link Splash#Splash(String)}
	 * @param adress Adress of the image ressource
	 * @param transparent If transparency of the background color should be handled
	 * @param alwaysOnTop if the window should always be on top
	 * @param maxProgress Maximum progress possible
	 * @param showLabel If the progress bar show the current progress as a label.
	 * @param defaultString String to display by default  
	 */
	public ProgressSplash(String adress, boolean transparent, boolean alwaysOnTop, int maxProgress, boolean showLabel, String defaultString) {
		// Shadows are passed as false.
		this(adress,transparent,alwaysOnTop,false,maxProgress,showLabel,defaultString);
	}
	/**
	 * Creates a splashscreen with a progress bar of max value <code>
	 * maxProgress</code>. See the constructor of super class {@link Splash#Splash(String)}
	 * @param adress Adress of the image ressource
	 * @param transparent If transparency of the background color should be handled
	 * @param alwaysOnTop if the window should always be on top
	 * @param showShadows See {@link Splash#setShowShadows(boolean)}
	 * @param maxProgress Maximum progress possible
	 * @param showLabel If the progress bar show the current progress as a label.
	 * @param defaultString String to display by default  
	 */
	public ProgressSplash(String adress, boolean transparent, boolean alwaysOnTop, boolean showShadows, int maxProgress, boolean showLabel, String defaultString) {
		super(adress,transparent,alwaysOnTop, showShadows);
		// The bar runs from 0 to maxProgress.
		jpb = new JProgressBar(0,maxProgress);
		// With a null layout, the bounds set below are used as given.
		getContentPane().setLayout(null);
		getContentPane().add(jpb);
		// The bar is 15 px high along the bottom edge of the image. On a 300 px tall image it
		// starts at y = 285 and spans the full width.
		jpb.setLocation(0,img.getIconHeight()-15);
		jpb.setSize(img.getIconWidth(),15);
		jpb.setStringPainted(showLabel);
		jpb.setString(defaultString);
	}

	/**
	 * Set the current progress to value <code>progress</code>
	 * @param progress Value of the new progress
	 */
	public void setProgress(int progress){
		// The bar's model clamps the value into 0..maximum.
		jpb.setValue(progress);
	}
	
	/**
	 * Add progress to the current value of the loading bar
	 * @param progress Progress added
	 */
	public void addProgress(int progress){
		// A sum past the maximum stops at the maximum. A negative amount moves the bar back.
		jpb.setValue(jpb.getValue()+progress);
	}
	
	/**
	 * Set the default label to <code>str</code> (in case you ask it to display)
	 * @param str new default string
	 */
	public void setString(String str){
		jpb.setString(str);
	}
	
	/**
	 * Reset the progress bar to value 0 with maximum value <code>maxProgress</code>
	 * @param maxProgress Maximum possible progress
	 */
	public void reset(int maxProgress){
		// The value is cleared before the new maximum is set, so the bar starts empty whatever the
		// new range is.
		jpb.setValue(0);
		jpb.setMaximum(maxProgress);
		repaint();
	}
	
	
	/**
	 * Set to display or hide the label on the progress bar. This label can be 
	 * set by the program in {@link #setString(String)}
	 * @param showLabel If the progress bar show the current progress as a label.
	 */
	public void setShowLabel(boolean showLabel){
		jpb.setStringPainted(showLabel);
	}
}
