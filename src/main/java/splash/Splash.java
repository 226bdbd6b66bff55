package splash;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The Splash class is the most general of the package. All graphics splashes are extension of this class.
 */
public class Splash extends JFrame {
	/**
	 * serial UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The ImageIcon created when reading the resource at location <code>adress</code> given
	 * in the constructor. This is the one displayed in the content pane.
	 */
	protected ImageIcon img;

	/**
	 * Creates a non transparent, non alwaysontop splashscreen.
	 * @param adress Adress of the image ressource
	 */
	public Splash( String adress ) {
		this(adress, false);
	}
	
	
	/**
	 * Creates a non alwaysontop splashscreen. See the constructor of super 
	 * class {@link JFrame#JFrame()}
	 * @param adress Adress of the image ressource
	 * @param transparent If transparency of the background color should be handled
	 */
	public Splash( String adress, boolean transparent ) {
		this(adress, transparent, false);
	}
	
	/**
	 * Creates a splashscreen without shadows. The boolean <code>alwaysOnTop </code> either
	 * control the behavior of the {@link JFrame#setAlwaysOnTop(boolean)} or ignored if the
	 * system doesn't support the functionality. See the constructor of super class {@link
	 * JFrame#JFrame()}
	 * @param adress Adress of the image ressource
	 * @param transparent If transparency of the background color should be handled
	 * @param alwaysOnTop if the window should always be on top
	 */
	public Splash( String adress, boolean transparent, boolean alwaysOnTop ) {
		this(adress,transparent, alwaysOnTop, false);
	}
	
	/**
	 * Creates a splashscreen. The boolean <code>alwaysOnTop </code> either
	 * control the behavior of the {@link JFrame#setAlwaysOnTop(boolean)} or ignored if the
	 * system doesn't support the functionality. See the constructor of super
	 * class {@link JFrame#JFrame()}
	 * @param adress Adress of the image ressource
	 * @param transparent If transparency of the background color should be handled
	 * @param alwaysOnTop if the window should always be on top
	 * @param showShadows See {@link #setShowShadows(boolean)}
	 */
	 public Splash( final String adress, boolean transparent, boolean alwaysOnTop, boolean showShadows ) {
		super();
		// The resource is found relative to the runtime class. A leading "/" starts at the class
		// path root. The icon loads at once, so its size is known below.
		img = new ImageIcon(this.getClass().getResource(adress));
		// This must be called before the window is first shown. A transparent background also
		// needs an undecorated window.
		setUndecorated(true);

		//Set the background transparent
		if( transparent)
			setBackground(new Color(0,0,0,0));


		//Closing the window does nothing.
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );

		//Set the size of the splash to the size of the image ressource
		setSize(img.getIconWidth(), img.getIconHeight());

		//Set the location relative to the center of the screen
		setLocationRelativeTo(null);

		//Manage the focus of the splash 
		setAlwaysOnTop( alwaysOnTop );
		setResizable( false );


		// The content pane paints the image at 0,0. Subclasses place their own components over it
		// with a null layout.
		setContentPane(new JPanel() {

			private static final long serialVersionUID = 0L;

			@Override
			public void paintComponent(Graphics g) {
				img.paintIcon( this, g, 0, 0 );
			}


		});	
		
		// The property is set in both cases, so a later call can switch shadows off again.
		setShowShadows(showShadows);
	}
	
	 /**
	  * Set the shadows of the window.
	  * @param showShadows If the shadows should be showed
	  */
	public void setShowShadows(boolean showShadows){
		if(showShadows)
			getRootPane().putClientProperty("Window.shadow", Boolean.TRUE);
		else
			getRootPane().putClientProperty("Window.shadow", Boolean.FALSE);
	}
	
}
