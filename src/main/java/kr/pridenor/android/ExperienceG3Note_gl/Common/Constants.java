/*
 * Holds the app's shared settings and all of its display text as public static fields that any
 * class can read or reassign. These are a 1080×1920 reference screen size and its aspect ratio,
 * the AIR_CORE_XY and AIR_CORE_WH integers, step-by-step instruction messages grouped by feature,
 * feature titles and descriptions, accessory names, toast and dialog text, and two button labels.
 * None of the fields is final, so they are not compile-time constants: every read fetches the
 * field's current value, and a runtime assignment is seen by all later readers. SetLanguage is the
 * only method and takes an int language code.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Common;

public class Constants
{
	/**
	 * Starts at 0 and is not written by SetLanguage below, so it changes only if some caller
	 * assigns it directly.
	 */
	public static int LANGUAGE = 0;
	
	/**
	 * Reference width and height describe a portrait frame of 1080×1920; because they are not
	 * final, a caller may overwrite them at runtime.
	 */
	public static int WIDTH_ORIGIN = 1080;
	public static int HEIGHT_ORIGIN = 1920;
	/**
	 * Computed once during class initialisation, after the two fields above, because static
	 * initialisers run top to bottom: 1920 / 1080 ≈ 1.7778. The float casts keep the fraction,
	 * since integer division would give 1. Reassigning WIDTH_ORIGIN or HEIGHT_ORIGIN later leaves
	 * this value as it was.
	 */
	public static float RATE_ORIGIN = (float)HEIGHT_ORIGIN / (float)WIDTH_ORIGIN;
	
	/**
	 * Plain ints with no unit stated in this class; like every other field here, they can be
	 * reassigned.
	 */
	public static int AIR_CORE_XY = 170;
	public static int AIR_CORE_WH = 240;
	
	/**
	 * Instruction text for each guided walkthrough. The first digit after MESSAGE_ picks the
	 * feature and matches the VIEW_TITLE_ with the same subject (1 Air Command, 2 Action Memo, 3
	 * Scrapbook, 4 Screen Write, 5 S Finder, 6 Pen Window, 7 Multi Window, 8 hands-free call, 9
	 * Glance). The remaining digits give the step within that group.
	 */
	public static String MESSAGE_11 = "Hover the pen over the screen and press the pen button.";
	public static String MESSAGE_12 = "Select an icon to find descriptions of each feature.";
	public static String MESSAGE_13 = "Write a memo and directly link it to various actions such as dialing a phone number or saving it to contacts.";
	public static String MESSAGE_14 = "Collect and save various content (images, YouTube videos, and websites) into Scrapbook.";
	public static String MESSAGE_15 = "Take screenshots, write on them, and crop the image.";
	public static String MESSAGE_16 = "Search for various content by using keyword and handwriting filters.";
	/**
	 * Same sentence as MESSAGE_11, but a separate field, as are MESSAGE_31, MESSAGE_42, MESSAGE_51
	 * and MESSAGE_61; editing one of them leaves the others unchanged.
	 */
	public static String MESSAGE_17 = "Draw to complete quick and simple tasks such as calculations.";
	public static String MESSAGE_21 = "Hover the pen over the screen and press the pen button.";
	public static String MESSAGE_22 = "Tap 'Action Memo'.";
	public static String MESSAGE_23 = "Write down the information you want.";
	public static String MESSAGE_24 = "Tap 'Link to Action' button.";
	public static String MESSAGE_25 = "Tap 'Contacts'.";
	public static String MESSAGE_26 = "The information has been saved as a contact.";
	public static String MESSAGE_31 = "Hover the pen over the screen and press the pen button.";
	public static String MESSAGE_32 = "Tap 'Scrapbooker'.";
	public static String MESSAGE_33 = "Draw the area you wish to save.";
	public static String MESSAGE_34 = "Select desired category.";
	public static String MESSAGE_35 = "Why not write yourself a short memo?";
	public static String MESSAGE_36 = "Write what you want.";
	/**
	 * The '√', '△' and '…' characters in these strings only appear as intended if the source file
	 * is compiled as UTF-8.
	 */
	public static String MESSAGE_37 = "Tap '√' to save the memo.";
	public static String MESSAGE_38 = "Tap '√' to scrap.";
	public static String MESSAGE_39 = "The content has been saved. Now let's open Scrapbook.";
	/**
	 * Step numbers past 9 simply append digits: 310 to 313 continue group 3 after MESSAGE_39, just
	 * as 710 to 714 continue group 7 after MESSAGE_79.
	 */
	public static String MESSAGE_310 = "Tap 'Apps'.";
	public static String MESSAGE_311 = "Tap 'Scrapbook'.";
	public static String MESSAGE_312 = "You can see the collected content. Tap the content to see details.";
	public static String MESSAGE_313 = "Images, URL, and additional information will be saved into your Scrapbook.";
	/**
	 * Group 4 begins by opening the browser, so its hover-and-press step falls to MESSAGE_42
	 * rather than step 1.
	 */
	public static String MESSAGE_41 = "Open 'Internet Browser'.";
	public static String MESSAGE_42 = "Hover the pen over the screen and press the pen button.";
	public static String MESSAGE_43 = "Tap 'Screen Write'.";
	public static String MESSAGE_44 = "You can write comments or short notes on the screenshot.";
	public static String MESSAGE_45 = "Tap 'Crop'.";
	public static String MESSAGE_46 = "Select the area to be cropped.";
	public static String MESSAGE_47 = "Tap '√' to save the cropped area.";
	public static String MESSAGE_48 = "The cropped image will be saved in Gallery.";
	public static String MESSAGE_51 = "Hover the pen over the screen and press the pen button.";
	public static String MESSAGE_52 = "Tap 'S Finder'.";
	public static String MESSAGE_53 = "You can search by keyword. Let's search for 'GALAXY'.";
	public static String MESSAGE_54 = "Tap 'Search'.";
	public static String MESSAGE_55 = "Scroll down the screen to view the search results.";
	public static String MESSAGE_61 = "Hover the pen over the screen and press the pen button.";
	public static String MESSAGE_62 = "Tap 'Pen Window'.";
	public static String MESSAGE_63 = "Draw a box to open the Pen Window.";
	public static String MESSAGE_64 = "Select an app.";
	public static String MESSAGE_65 = "Move Pen Window by dragging from the top bar.";
	public static String MESSAGE_66 = "Minimize the app.";
	public static String MESSAGE_67 = "Tap to re-open.";
	public static String MESSAGE_68 = "Tap 'X' to close.";
	public static String MESSAGE_71 = "Launch Multi Window tray by long pressing the back key.";
	public static String MESSAGE_72 = "Drag 'Internet Browser' to the main window.";
	public static String MESSAGE_73 = "Tap the handle to open the tray.";
	public static String MESSAGE_74 = "Scroll through the tray.";
	public static String MESSAGE_75 = "Drag 'Messages' to the main window.";
	public static String MESSAGE_76 = "Adjust the window size by moving the split bar handle up and down.";
	public static String MESSAGE_77 = "Tap the split bar handle.";
	/**
	 * By its text (tap the drag-and-drop icon, then drag the image), this step comes between
	 * MESSAGE_77 and MESSAGE_78. Read as a plain number, though, 771 sorts after 714, so ordering
	 * by numeric suffix would misplace it.
	 */
	public static String MESSAGE_771 = "Tap 'Drag and drop content' icon.";
	public static String MESSAGE_78 = "Select the image and drag & drop it into the message.";
	public static String MESSAGE_79 = "Tap the handle to open the tray.";
	public static String MESSAGE_710 = "Tap '△' icon.";
	public static String MESSAGE_711 = "Tap 'Create'.";
	public static String MESSAGE_712 = "Input a name(favorite1) for the paired window.";
	public static String MESSAGE_713 = "Tap 'OK' to save.";
	public static String MESSAGE_714 = "Paired window has been created.";
	/**
	 * Groups 8 and 9 describe calls and messages handled with GALAXY Gear; MESSAGE_81 and
	 * MESSAGE_82 read as the two halves of a single sentence.
	 */
	public static String MESSAGE_81 = "When you receive a call…";
	public static String MESSAGE_82 = "swipe across the screen from left to right.";
	public static String MESSAGE_83 = "You can have a hands-free phone conversation using GALAXY Gear.";
	public static String MESSAGE_84 = "Tab 'End Call'.";
	public static String MESSAGE_91 = "When you receive a text message…";
	public static String MESSAGE_92 = "Tap the screen.";
	public static String MESSAGE_93 = "Scroll through the message.";
	public static String MESSAGE_94 = "Tap 'Show on device'.";
	/**
	 * Feature titles run from 1 to 13. RESULT_DESCRIPTION_ and VIEW_DESCRIPTION_ below use the
	 * same index for that feature's one-line tagline and its paragraph. Only titles 1 to 9 have a
	 * matching MESSAGE_ step group.
	 */
	public static String VIEW_TITLE_1 = "Air Command";
	public static String VIEW_TITLE_2 = "Action Memo";
	public static String VIEW_TITLE_3 = "Scrapbook";
	public static String VIEW_TITLE_4 = "Screen Write";
	public static String VIEW_TITLE_5 = "S Finder";
	public static String VIEW_TITLE_6 = "Pen Window";
	public static String VIEW_TITLE_7 = "New Multi Window";
	public static String VIEW_TITLE_8 = "Hands Free Call";
	public static String VIEW_TITLE_9 = "Glance Notification";
	public static String VIEW_TITLE_10 = "Direct Pen Input";
	public static String VIEW_TITLE_11 = "New S Note";
	public static String VIEW_TITLE_12 = "New Easy Clip";
	public static String VIEW_TITLE_13 = "Memographer";
	/**
	 * RESULT_DESCRIPTION_1 speaks of five features, matching the five tools listed in
	 * VIEW_DESCRIPTION_1: Action Menu, Scrapbooker, Screen Write, S Finder and Pen Window.
	 */
	public static String RESULT_DESCRIPTION_1 = "Access 5 Features with the click of a button";
	public static String RESULT_DESCRIPTION_2 = "Put your written text to action";
	public static String RESULT_DESCRIPTION_3 = "Organize your thoughts with Scrapbook";
	public static String RESULT_DESCRIPTION_4 = "Notate your screenshots";
	public static String RESULT_DESCRIPTION_5 = "Find information on your phone with ease";
	public static String RESULT_DESCRIPTION_6 = "Create Multiple windows";
	public static String RESULT_DESCRIPTION_7 = "Multi-tasking on a single display";
	public static String RESULT_DESCRIPTION_8 = "Send and receive calls hands free";
	public static String RESULT_DESCRIPTION_9 = "Stay connected at a Glance";
	public static String RESULT_DESCRIPTION_10 = "Handwrite in the input fields";
	public static String RESULT_DESCRIPTION_11 = "Tell a story";
	public static String RESULT_DESCRIPTION_12 = "Bring the art gallery into your phone";
	public static String RESULT_DESCRIPTION_13 = "Capture quick moments";
	/**
	 * Each paragraph is a single string literal with no line breaks, so any wrapping is left to
	 * whatever displays it.
	 */
	public static String VIEW_DESCRIPTION_1 = "Access Air Command with a simple click of a button. There is no need to navigate between multiple screens to access the Action Menu, Scrapbooker, Screen Write, S Finder and Pen Window. Air Command is accessible on any screen and will help you stay productive.";
	public static String VIEW_DESCRIPTION_2 = "The Action Memo is a memo pad that will turn your written text into an actionable note. Simply jot down a phone number, web address or a quick note, circle it and link to action. This will automatically input your text into an email, message, web browser and phone dialer.";
	public static String VIEW_DESCRIPTION_3 = "Locate all of your information from different sources with ease. Use the S Pen to capture  images and videos on your device by drawing a border around the item that you would like add to your Scrapbook. All of your images are instantly categorized and ready for your enjoyment.";
	public static String VIEW_DESCRIPTION_4 = "Screen Write gives you the ability to take  screenshots and write notes on different images such as maps, websites and pictures. There are also options to edit your image---crop, erase, change text color and much more.";
	public static String VIEW_DESCRIPTION_5 = "S Finder is a new and innovative way to search for your personal content on your phone. Quickly find content on your device by entering keywords in the search bar. S Finder even has the unique capability to recognize characters in the handwritten notes that are stored on your phone so you can locate virtually anything on your device.";
	public static String VIEW_DESCRIPTION_6 = "Take multi-tasking to another level with the Pen Window. Draw a box on any screen and choose from a list of supported apps to launch inside the box. Minimize the box and it instantly turns into a shortcut icon which can be neatly organized and easily accessed.";
	public static String VIEW_DESCRIPTION_7 = "Would you like to watch a video while typing a message? Or take notes while browsing the web? Hold down the back button to access the multi window tray and drag the two apps onto the main screen and you are ready to multi-task!";
	public static String VIEW_DESCRIPTION_8 = "You never have to miss a call again. When your phone rings, you can answer the call with GALAXY Gear. The built in speaker makes it possible to have a conversation while performing other tasks.";
	public static String VIEW_DESCRIPTION_9 = "GALAXY Gear can enhance your experience by making your important calls, messages and alerts easily accessible. GALAXY Gear syncs with your phone, so simply glance at your wrist when you receive any messages or alerts to stay connected to the ones who matter the most.";
	public static String VIEW_DESCRIPTION_10 = "Write in the input fields with ease. Just hover over the left corner and tap the icon to access the handwirting field.";
	public static String VIEW_DESCRIPTION_11 = "Create notes to tell your stories with the new S Note. S Note is your comprehensive solution to note taking. Customize your notes by adding videos, images and graphs. The enhanced user interface will make your note taking easier and more detailed than ever before.";
	public static String VIEW_DESCRIPTION_12 = "No more messy images. The new Easy Clip comes with image recognition features that refine the edges of your selected images. Simply remove the background from any picture by utilizing the Easy Clip feature.  Easy Clip is a creative and fun way to share pictures with your friends.";
	public static String VIEW_DESCRIPTION_13 = "When you don't have time to write something down, have Memographer do it for you. GALAXY Gear allows you to quickly record notes by capturing images and recording 10-second videos.";
	/**
	 * Accessory names are numbered 1 to 5 independently of the feature indexes, so ACC_TITLE_n
	 * does not correspond to VIEW_TITLE_n.
	 */
	public static String ACC_TITLE_1 = "S View Cover";
	public static String ACC_TITLE_2 = "Flip Wallet";
	public static String ACC_TITLE_3 = "S Charge Kit";
	public static String ACC_TITLE_4 = "S View Cover Wiress";
	public static String ACC_TITLE_5 = "S Pen";
	/**
	 * TOAST_2 asks the user to pick at least one area of interest, and TOAST_3 asks for a second
	 * back-key press to leave.
	 */
	public static String TOAST_1 = "Press the next button.";
	public static String TOAST_2 = "Please select one or more areas of interest.";
	public static String TOAST_3 = "Press the back key again to end experience.";
	/**
	 * CONFIRM_1 warns about data charges before a video plays, and CONFIRM_2 asks whether to quit;
	 * FUNCTION_1 and FUNCTION_2 hold the OK and Cancel labels.
	 */
	public static String CONFIRM_1 = "Viewing the video will use your Network Data Connection and may incur additional charges.";
	public static String CONFIRM_2 = "Quit GALAXY Note 3 Experience app?";
	public static String FUNCTION_1 = "OK";
	public static String FUNCTION_2 = "Cancel";
	
	/**
	 * Takes a language code, but the body is empty, so a call leaves LANGUAGE and every text field
	 * as initialised above, all in English.
	 */
	public static void SetLanguage(int lang)
	{
	}
}
