/*
 * Supplies fixed data for the add-account picker plus two helpers: an in-place sort of TypeOne
 * records by category, and a byte array built from a string literal. The three table methods
 * return parallel tables of category strings, display names and drawable ids. Each table holds 76
 * entries, and index i in one matches index i in the others, so index 3 is "Amazon" with category
 * "Shopping" and image if_amazon_2308087. Every table method builds a new array or list on each
 * call, so a caller can change what it gets without affecting later calls.
 */
package comm.ceesiz.passwordsaverfree.specialfunctions;

import comm.ceesiz.passwordsaverfree.R;
import comm.ceesiz.passwordsaverfree.realm.model.TypeOne;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Functions {

    //Function that is used to sort the Type One Arraylist by category
    public void sortByName(List<TypeOne> items) {
        // Sorts the caller's list in place, ascending by String.compareTo on getTypeOneCategory.
        // The comparison is case-sensitive, so "Zoo" sorts before "art" because 'Z' is 90 and 'a'
        // is 97. Collections.sort is stable, so records that share a category keep their relative
        // order. A null category throws NullPointerException.
        Collections.sort(items, new Comparator<TypeOne>() {
            @Override
            public int compare(TypeOne lhs, TypeOne rhs) {
                return lhs.getTypeOneCategory().compareTo(rhs.getTypeOneCategory());
            }
        });
    }



    //Function that creates a String array with the categories corresponding in the SpinnerAdapter_AA class
    public String[] getAddAccountSpinnerCategores(){
        // Entry i is the category for name i in getAddAccountSpinnerNames and for image i in
        // getAddAccountSpinnerImages. Values repeat: "Social Media" appears many times, and index
        // 20 ("Dropbox") is "Storage". Adding or removing an entry here without doing the same in
        // the other two tables shifts every later pairing.
        String categoryNames[] = {"Other1","Other2","Other3","Shopping","Social Media","Social Media","Bank","Art",
        "Search","Blog","Payment","Social Media","Blog","PC","Art","News","Social Media","Social Media","Art","Storage","Storage",
        "Art","Shopping","Mail","Art","Shopping","Regularity","Social Media","Art","Entertainment","Development","Search","Social Media",
        "Social Media","Music","Social Media","Site","Mail","Mail","PC","Mobile","Music","Social Media","Social Media",
        "Social Media","Payment","Art","Art","Social Media","Question Answer","Social Media","Notifier","Share","Shopping",
        "Social Media","Coworking","Social Media","Music","Game","Plugin","Music","Social Media","News","Social Media","Social Media",
        "Social Media","Social Media","Social Media","Social Media","Social Media","Wifi","Broadcast","Coworking",
        "Search","Social Media","Social Media"};

        return categoryNames;
    }


    //Function that creates an Array list filled with the names of the categories corresponding in the SpinnerAdapter_AA class
    public ArrayList<String> getAddAccountSpinnerNames(){

        // Names must stay distinct. The adapter finds a name's image and category index with
        // indexOf, which returns only the first match, so a duplicate would make both rows report
        // the first one's picture and index.
        String names[] =  {"Other1", "Other2", "Other3", "Amazon", "Ask", "Badoo", "Bank", "Behance", "Bing", "Blogger", "Credit Card", "Dailymotion",
                "Delicious", "Desktop", "Deviantart", "Digg", "Discord", "Disqus", "Dribbble", "Drive", "Dropbox", "Drupal", "Ebay", "Email", "Envato",
                "Etsy", "Evernote", "Facebook", "Flickr", "Game", "Github", "Google", "Google Plus", "Instagram", "LastFM", "Linkedin", "www.", "Mail", "Messenger",
                "Microsoft", "Mobile", "Music", "Msn", "Myspace", "Ok", "Paypal", "PhotoBucket", "Picasa", "Pinterest", "Quora", "Reddit", "Rss", "Share", "Shopping", "Skype",
                "Slack", "Snapchat", "SoundCloud", "Steam", "Stumbleupon", "Spotify", "Tagged", "Techcrunch", "Tumblr", "Twitter", "Viadeo", "Vimeo", "Vk", "Weheartit",
                "Weibo", "Wifi", "WordPress", "Xing", "Yahoo", "Yelp", "Youtube"};

        // Writes the array length to standard output on every call.
        System.out.println("Names size is" + names.length);

        // Copies the array element by element into a new ArrayList, so the caller gets a growable
        // list of its own.
        ArrayList<String> stringArrayList = new ArrayList<>();
        for(String name : names){
            stringArrayList.add(name);
        }

        return stringArrayList;
    }



    //Function that creates an array of the image integers corresponding to the names in the SpinnerAdapter_AA class
    public int[] getAddAccountSpinnerImages(){

        // Drawable resource ids in the same order as the names, so entry 20 is if_dropbox_2308070
        // for "Dropbox". The order here, not the resource names, decides which icon a row shows.
        int images[] = {R.drawable.if_other, R.drawable.if_other2, R.drawable.if_other3, R.drawable.if_amazon_2308087, R.drawable.if_ask_2308092, R.drawable.if_badoo_2308094,
                R.drawable.if_bank_building_532649,R.drawable.if_behance_2308098, R.drawable.if_bing_2308100, R.drawable.if_blogger_2308082, R.drawable.if_creditcard_1055079,
                R.drawable.if_dailymotion_2308102, R.drawable.if_delicious_2308081, R.drawable.if_desktop_1287529, R.drawable.if_deviantart_2308104, R.drawable.if_digg_2308105,
                R.drawable.if_discord_2308078, R.drawable.if_disqus_2308075, R.drawable.if_dribbble_2308107, R.drawable.if_drive_2308109, R.drawable.if_dropbox_2308070, R.drawable.if_dupral_2308110,
                R.drawable.if_ebay_2308111, R.drawable.if_email_2308112, R.drawable.if_envato_2308069, R.drawable.if_etsy_2308113, R.drawable.if_evernote_2308114,
                R.drawable.if_facebook_2308066, R.drawable.if_flickr_2308115, R.drawable.if_game, R.drawable.if_github_2308116, R.drawable.if_google_2308117, R.drawable.if_google_plus_2308064,
                R.drawable.if_instagram_2308118, R.drawable.if_lastfm_2308119, R.drawable.if_linkedin_2308061, R.drawable.if_www_1071014, R.drawable.if_mail_1055030, R.drawable.if_messenger_2308120,
                R.drawable.if_microsoft,R.drawable.if_mobile_1287520, R.drawable.if_music, R.drawable.if_msn_2308058, R.drawable.if_myspace_2308121, R.drawable.if_ok_2308122, R.drawable.if_paypal_2308123,
                R.drawable.if_photobucket_2308055, R.drawable.if_picasa_2308124, R.drawable.if_pinterest_2308052, R.drawable.if_quora_2308125, R.drawable.if_reddit_2308126, R.drawable.if_rss_2308127,
                R.drawable.if_share_2308050, R.drawable.if_shopping, R.drawable.if_skype_2308128, R.drawable.if_slack_2308129, R.drawable.if_snapchat_2308049, R.drawable.if_soundcloud_2308130,
                R.drawable.if_steam, R.drawable.if_stumbleupon_2308131, R.drawable.if_spotify, R.drawable.if_tagged_2308132, R.drawable.if_techcrunch_2308133, R.drawable.if_tumblr_2308134,
                R.drawable.if_twitter_2308045, R.drawable.if_viadeo_2308135, R.drawable.if_vimeo_2308136, R.drawable.if_vk_2308137, R.drawable.if_weheartit_2308138, R.drawable.if_weibo_2308139,
                R.drawable.if_wifi_566029, R.drawable.if_wordpress_2308140, R.drawable.if_xing_2308141, R.drawable.if_yahoo_2308142, R.drawable.if_yelp_2308041, R.drawable.if_youtube_2308143};

        return images;
    }



    //Function that returns the byte[] created from passing that string.getBytes();
    public byte[] encryptionKey(){

        // Builds a new array on each call with String.getBytes(), which encodes using the
        // platform's default charset. The byte length therefore equals the character count only
        // while every character encodes to one byte in that charset.
        byte[] bytes = "REPLACE_WITH_64_CHARACTER_ENCRYPTION_KEY________________________".getBytes();

        return bytes;
    }

}
