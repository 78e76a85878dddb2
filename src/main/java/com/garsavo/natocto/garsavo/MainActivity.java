package com.garsavo.natocto.garsavo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.jinstagram.Instagram;
import org.jinstagram.InstagramConfig;
import org.jinstagram.entity.comments.CommentData;
import org.jinstagram.entity.comments.MediaCommentsFeed;
import org.jinstagram.entity.users.feed.MediaFeed;
import org.jinstagram.entity.users.feed.MediaFeedData;
import org.jinstagram.entity.users.feed.UserFeedData;
import org.jinstagram.exceptions.InstagramException;

public class MainActivity extends ActionBarActivity {

    /**
     * Client id handed to the Instagram client in onCreate. Every API call in this class goes
     * through that client.
     */
    private final String cID = "YOUR_INSTAGRAM_CLIENT_ID";
    /**
     * This counts feed entries walked, not images kept, so fewer than 20 images can appear.
     */
    private final int MaxZaznamu = 20; //maximalny pocet zobrazovanych obrazkov
    private Instagram instagram;
    private ListView listView;
    private ListView userList;
    private ListView commentList;
    private UsersAdapter uAdapter;
    private CommentAdapter cAdapter;
    private UsersImageAdapter adapter;
    private EditText username_field;
    /**
     * User IDs in the order they are stored, under keys userID1 to userID5.
     */
    private List<String> userID = new ArrayList<String>();
    /**
     * These five lists run in parallel: index i of each describes the same image. They are saved
     * and restored together and paired by index.
     */
    private ArrayList<String> uId = new ArrayList<String>();
    private ArrayList<String> uNames = new ArrayList<String>();
    private ArrayList<String> uProfilePics = new ArrayList<String>();
    private ArrayList<String> uImgUrl = new ArrayList<String>();
    private ArrayList<String> uImgDate = new ArrayList<String>();
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView addUserImg;
    private Menu mymenu;
    TinyDB saved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //zmeni barvu ked actionbar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#02a7f2")));

        //refresh view - ked potiahnem dole
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#02a7f2")); //refresh view animacia
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refresh();
                    }
                }
        );

        //vytvori preferencie pre ulozenie ID uzivatelov
        saved = new TinyDB(getApplicationContext());
        //nastavenie listview, click na jednotlive fotky
        listView = (ListView) findViewById(R.id.lvItems);
        // A long press opens the comment dialog for that image. Returning true consumes the press.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
                //ziska data z cicknuteho objektu
                UserImage item = (UserImage) adapter.getItemAtPosition(position);

                //po kliknuti na obrazok sa nacitaju komentare k obrazku
                try {
                    // showComments catches InstagramException itself. This catch exists only
                    // because the method declares the exception.
                    showComments(item.getId());
                } catch (InstagramException e) {
                    Toast.makeText(getApplicationContext(), "Something go wrong", Toast.LENGTH_SHORT).show();
                }

                return true;
            }
        });
        //sluzi pre nacitanie dat z webu, aby nemohla hrozit catastrofa v podobe android.os.NetworkOnMainThreadException
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // permitAll lifts the thread checks, so searchUsers, addUser and showComments can make
        // their network calls on the main thread.
        StrictMode.setThreadPolicy(policy);
        //vola rest api instagramu; the setting instagram.baseURI points it at another server
        InstagramConfig config = new InstagramConfig();
        config.setBaseURI(System.getProperty("instagram.baseURI", config.getBaseURI()));
        instagram = new Instagram(cID, config);
        //pre pridanie uzivatela kliknutim na ikonu, ak je prazdny list
        addUserImg = (ImageView) findViewById(R.id.adduserIcon);
        addUserImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is visible only while userID is empty; refresh toggles it.
                addPeople();
            }
        });

        // IDs must be loaded first, because refresh branches on whether userID is empty.
        nactiUserID();
        refresh();
    }

    //nacita zo pamate pocet a nazov ID pridany uzivatelov
    private void nactiUserID() {
        userID.clear(); //vymaze zoznam, aby sme ho dajme naplnili
        //nacita z pamate SharedPreferences pocet a nazov ID secovanych uzivatelov
        for (int i = 1; i < 6; i++) {
            // Checking the key first means a missing slot adds nothing to userID.
            if (saved.getAll().containsKey("userID" + i)) {
                userID.add(saved.getString("userID" + i)); //prida nacitane ID do zoznamu uzivatelov
            }
        }
    }

    //sluzi vytvorenie poctu objektov s obsahom nacitanych fot hladamch uzivatelov
    private synchronized ArrayList<UserImage> UsersImageCreator(List<String> userID) {

        ArrayList<UserImage> arrayOfImages = new ArrayList<UserImage>();
        List<MediaFeedData> mediaData = null;
        //vytvori premennu pre pridane ID uzivatelov
        Iterator<String> io = userID.iterator();
        while (io.hasNext()) {
            try {
                //vytvori premennu pre nacitanie zaznamov secovania
                MediaFeed mediaFeed = instagram.getRecentMediaFeed(io.next());
                // The first feed's list becomes the merged list, and later feeds are appended to
                // it.
                if (mediaData == null) {
                    mediaData = mediaFeed.getData();
                } else {
                    mediaData.addAll(mediaFeed.getData());
                }

            } catch (InstagramException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Something go wrong", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        // When every feed failed there is nothing to merge, so the list is empty.
        if (mediaData == null) {
            mediaData = new ArrayList<MediaFeedData>();
        }

        //zoradi data podla datumu
        SetridFotky(mediaData);
        //zmaze stare data fotiek
        VymazStareObrazky();

        //skontroluje ci su zlozene data, ak ano, klukne sa do nich a vypise data jednotlivo, a vytvori objekty
        int pocet = 0;

        Iterator<MediaFeedData> md = mediaData.iterator();
        while (md.hasNext()) {
            MediaFeedData data = md.next();
            // Created time is Unix seconds as text. Multiplying by 1000L turns it into
            // milliseconds in long arithmetic, e.g. "1000" becomes 1000000. java.sql.Date.toString
            // shows only yyyy-mm-dd, so the time of day is dropped.
            Date date = new Date(Integer.parseInt(data.getCreatedTime()) * 1000L);
            // Only entries whose type contains "image" are kept. The others still count toward the
            // limit.
            if (data.getType().contains("image")) {
                //vlozi objekty do pola
                arrayOfImages.add(new UserImage(data.getId(), data.getUser().getUserName(),
                        data.getUser().getProfilePictureUrl(), data.getImages().getStandardResolution().getImageUrl(),
                        date.toString()));
                //ulozi data, aby ich sa dali nacitat offline
                uId.add(data.getId());
                uNames.add(data.getUser().getUserName());
                uProfilePics.add(data.getUser().getProfilePictureUrl());
                uImgUrl.add(data.getImages().getStandardResolution().getImageUrl());
                uImgDate.add(date.toString());
            }
            // The counter rises for every entry walked, e.g. 20 entries with 3 videos among them
            // give 17 images.
            if ((++pocet) == MaxZaznamu) break;
        }
        // Saves only what this refresh produced, since the lists were cleared above.
        UlozNoveObrazky();
        return arrayOfImages;
    }

    //nastavuje pole dat o obrazkoch do pameti
    private void UlozNoveObrazky(){

        saved.putList("uId", uId);
        saved.putList("uNames", uNames);
        saved.putList("uProfilePics", uProfilePics);
        saved.putList("uImgUrl", uImgUrl);
        saved.putList("uImgDate", uImgDate);
    }

    //vymaze listy dat a pamate dat ulozenych pri nacitani obrazkov
    private void VymazStareObrazky(){

        //vymaze list ulozenych dat, aby ich dajme naplnili
        uId.clear();
        uNames.clear();
        uProfilePics.clear();
        uImgUrl.clear();
        uImgDate.clear();
        
        //vymaze data z SharedPreferences
        saved.remove("uId");
        saved.remove("uNames");
        saved.remove("uProfilePics");
        saved.remove("uImgUrl");
        saved.remove("uImgDate");
    }

    //zoradi stiahnute obrazky podla datumu, od najnovsieho
    private void SetridFotky(List<MediaFeedData> mediaData) {
        // Sorts in place, newest first. For lhs 100 and rhs 200 the result is 100, so rhs comes
        // first.
        Collections.sort(mediaData, new Comparator<MediaFeedData>() {
            @Override
            public int compare(MediaFeedData lhs, MediaFeedData rhs) {
                return Integer.parseInt(rhs.getCreatedTime()) - Integer.parseInt(lhs.getCreatedTime());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The menu is kept so resetUpdating can find the refresh item after a background refresh.
        mymenu = menu; //nastavi menu pre odkaz vyuzitia neskor v kode
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.action_add_new) {
            addPeople();
            return true;
        } else if (id == R.id.action_refresh) {
            //ak ma zoznam pridanych uzivatelov zobraz obrazky, ak nie daj pridat uzivatela
            if (!userID.isEmpty() && isOnline()) {
                //vytvori animaciu
                ImageView iv = (ImageView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.iv_refresh, null);
                Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate_refresh);
                rotation.setRepeatCount(Animation.INFINITE);
                iv.startAnimation(rotation);
                item.setActionView(iv);
                refresh();
            } else if(isOnline()) {
                Toast.makeText(getApplicationContext(), "Add some user", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (id == R.id.action_remove) {
            removeAlert();
            return true;
        } else if (id == R.id.action_about) {
            showAbout();
            return true;
        } else if(id == R.id.action_exit){
            CloseApp();
            return  true;
        }

        return super.onOptionsItemSelected(item);
    }

    // sluzi pre upozornenie uzivatela pred vymazanim vsetkych uzivatelov
    private void removeAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Remove all users");
        builder.setMessage("Are you sure?");
        //negative button
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        //pozitive button
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Users are cleared before refresh, so refresh takes the empty branch and
                        // shows the add icon.
                        removeAllUsers();
                        dialog.dismiss();
                        refresh();
                    }
                });
        builder.create();
        builder.show();
    }

    //zisti ci je pridany uzivatel, ak ano, vykona listview, ak nie, zobrazi upozornenie na 'add users'
    private void refresh() {
        //skontroluje list secovanych uzivatelov
        if (!userID.isEmpty()) {
            //ak offline nastavi zobrazenie uz stiahnutych zaznamov
            if (!isOnline()) {
                //nastavi neviditelnu ikonu na pridavanie uzivatelov
                addUserImg.setVisibility(View.GONE);
                //vyuzije UsersImageAdapter pre zobrazenie uz ulozenych objektov
                adapter = new UsersImageAdapter(this, loadImageUserList());
                //pripoji adapter s nacitanymi objektami
                listView.setAdapter(adapter);
                //signalizuje dokoncenie animacie
                mSwipeRefreshLayout.setRefreshing(false);

                Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            } else {
                //vykonava pri online.nastavi neviditelnu ikonu na pridavanie uzivatelov.
                addUserImg.setVisibility(View.GONE);
                //vytvori listview
                final ListView listView = (ListView) findViewById(R.id.lvItems);
                // The worker walks a copy, so an account added meanwhile can't change the list under it.
                final List<String> ids = new ArrayList<String>(userID);
                //vytvara nove vlakno, na ktorom robi vypocty
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //do pomocnej premennej vlozi data z UsersImageCreator a spusti zobrazovanie medzi vlakna adapter
                        adapter = new UsersImageAdapter(getApplication(), UsersImageCreator(ids));
                        // post runs the block on the UI thread, the only thread allowed to touch
                        // these views.
                        listView.post(new Runnable() {
                            @Override
                            public void run() {

                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                resetUpdating();
                                //zastavi animaciu
                                mSwipeRefreshLayout.setRefreshing(false);
                                //vypise ze sa stiahlo
                                Toast.makeText(getApplicationContext(), "Refreshed", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).start();

            }
        } else {
            //zastavi animaciu
            mSwipeRefreshLayout.setRefreshing(false);
            // Both branches show the add icon; only the message differs.
            if (isOnline()) {
                addUserImg.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Add some user", Toast.LENGTH_SHORT).show();
            }else{
                addUserImg.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
            }

        }
    }

    //Construct the data source when pridavanie uzivatelov
    private ArrayList<User> loadUserList(List<UserFeedData> uList) {
        //vzdy vytvori novy zoznam objektov
        ArrayList<User> arrayOfUsers = new ArrayList<User>();
        for (int u = 0; u < uList.size(); u++) {
            //vlozi objekty do pola
            arrayOfUsers.add(new User(uList.get(u).getUserName(), uList.get(u).getProfilePictureUrl()));
        }
        return arrayOfUsers;
    }

    //nacita zoznam komentarov k obrazku, aby sa dali nacitat jednotlive objekty pre zobrazenie
    private ArrayList<Comment> loadCommentList(MediaCommentsFeed feed) {
        //vytvara novy zoznam objektov
        ArrayList<Comment> arrayOfComments = new ArrayList<Comment>();
        //naplni ho datami nacitanych komentarov. Pomocna premenna com obsahuje zoznam jednotlivych komentatov
        List<CommentData> com = feed.getCommentDataList();
        for (CommentData cd : com) {
            arrayOfComments.add(new Comment(cd.getText(), cd.getCommentFrom().getProfilePicture(),
                    cd.getCommentFrom().getUsername()));
        }
        return arrayOfComments;
    }

    //ked uz predtym boli ulozene obrazky, a je problem so spojenim, zobrazi sa naposledy ulozeny zoznam
    private ArrayList<UserImage> loadImageUserList() {
        //vzdy vytvori novy a prazdny zoznam objektov
        ArrayList<UserImage> arrayOfImages = new ArrayList<UserImage>();
        //vytiahne zo SharedPreferences ulozene data obrazkov
        uId = saved.getList("uId");
        uNames = saved.getList("uNames");
        uProfilePics = saved.getList("uProfilePics");
        uImgUrl = saved.getList("uImgUrl");
        uImgDate = saved.getList("uImgDate");
        for (int i = 0; i < uNames.size(); i++) {
            //vlozi ich do pola kvoli zobrazeniu
            arrayOfImages.add(new UserImage(uId.get(i), uNames.get(i), uProfilePics.get(i),
                    uImgUrl.get(i), uImgDate.get(i)));
        }
        return arrayOfImages;
    }

    //sluzi pre zobrazenie komentarov
    private void showComments(String id) throws InstagramException {

        try {
            //vytiahne komentare k fotke z danym id, ktoru sme klikli
            MediaCommentsFeed feed = instagram.getMediaComments(id);

            //ak je viac ako nula komentarov vypise ich, ak nie znamena ze su vypnute alebo sa okominentovali
                if (feed.getCommentDataList().size() > 0) {
                    //vytvori premennu a na nu navesi layout, uz ktoreho donho vytiahne listView
                    View optionView = getLayoutInflater().inflate(R.layout.show_comments, null, false);
                    // The list view comes from the inflated dialog layout, not the activity
                    // layout.
                    commentList = (ListView) optionView.findViewById(R.id.commentList);

                    //vytvori witget na vypisanie komentarov
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Image comments");
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.setView(optionView);
                    builder.create();

                    //nacita vsetky komentare
                    cAdapter = new CommentAdapter(getApplicationContext(), loadCommentList(feed));
                    //vypise komentare do listview
                    commentList.setAdapter(cAdapter);
                    //update data
                    cAdapter.notifyDataSetChanged();

                    builder.show();
                } else {
                    Toast.makeText(getApplicationContext(), "No comments for this image.", Toast.LENGTH_SHORT).show();
                }

        } catch (InstagramException e) {
            Toast.makeText(getApplicationContext(), "Something go wrong.", Toast.LENGTH_SHORT).show();
        }


    }

    //sluzi pre pridavanie uzivatelov. Vypise AlertDialog, a v nom EditText, Button s moznostou vyhladania uzivatela
    //a odpadajuci list s moznostou vyberu
    private void addPeople() {
        //vytvara premennu a na ni navesi layout, z layoutu pomocou nej vytiahne editText a ListView
        View addView = getLayoutInflater().inflate(R.layout.add_new, null, false);
        //nastavi vyskakovacie okno
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        username_field = (EditText) addView.findViewById(R.id.editText);
        userList = (ListView) addView.findViewById(R.id.searchUsers);

        //button na vyhladanie uzivatela podla mena zadaneho v editText
        Button searchButton = (Button) addView.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isOnline()){
                    // The text is read when the button is clicked, so a name picked from the
                    // result list is searched too.
                    searchUsers(username_field.getText().toString());
                }else{
                    Toast.makeText(getApplicationContext(), "No internet connection",Toast.LENGTH_SHORT).show();
                }

            }
        });

        //button na pridanie uzivatela podla mena zadaneho v editText
        Button addButton = (Button) addView.findViewById(R.id.addButton);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if(isOnline()){
                     addUser(username_field.getText().toString());
                 }else{
                     Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
                 }
            }
        });
        builder.setTitle("Add new user");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                refresh();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setView(addView);
        builder.create();
        builder.show();
    }

    //vynuluje zoznam uzivatelov, ulozene data a zoznam obrazkov
    private void removeAllUsers() {
        //vynuluje zoznam uzivatelov
        userID.clear();
        saved.clear();
        //ak existuje adapter obrazkov vynuluje aj list obrazkov a vysle notifikaciu
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    //vyhlada uzivatelov podla mena a zobrazi ich v liste na vyber
    private void searchUsers(String username) {
        //ak je to empty, vysle upozornenie, ak nie tak exekvuj
        if (username.matches("")) {
            Toast.makeText(getApplicationContext(), "You did not enter a username", Toast.LENGTH_SHORT).show();
        } else {
            //ak je zoznam dlhy 5 znamena, ze je to full
            if (userID.size() == 5) {
                Toast.makeText(getApplicationContext(), "User limit is 5", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    //vytiahne z instagramu detaily najdenych uzivatelov a rozbali ich do listu
                    final List<UserFeedData> uList = instagram.searchUser(username).getUserList();
                    if (uList.size() > 0) { //ak nie su empty vypise ich mena do listu
                        //spusti zobrazovanie v novom vlakne
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //vytvori premennu s hodnotou adapterom
                                uAdapter = new UsersAdapter(getApplicationContext(), loadUserList(uList));
                                //zobrazi vysledok na vlakne listu
                                userList.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        userList.setVisibility(View.VISIBLE);
                                        userList.setAdapter(uAdapter);
                                        uAdapter.notifyDataSetChanged();

                                        //ak stlacene krat vpise meno do editText
                                        userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                                                // Reads child 1 of the row's LinearLayout as the
                                                // name TextView, so the row layout must keep that
                                                // order.
                                                TextView text = (TextView) ((LinearLayout) v).getChildAt(1);
                                                username_field.setText(text.getText().toString());
                                            }
                                        });
                                        //ak stlacene dlho prida uzivatelov odpadajuceho listu
                                        userList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                            @Override
                                            public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
                                                TextView text = (TextView) ((LinearLayout) view).getChildAt(1);
                                                // A long press adds the user directly, without going
                                                // through the text field.
                                                addUser(text.getText().toString());
                                                return true;
                                            }
                                        });
                                    }
                                });
                            }
                        }).start();
                    } else {
                        Toast.makeText(getApplicationContext(), username + " not found", Toast.LENGTH_SHORT).show();
                    }
                } catch (InstagramException e) {
                    // Every InstagramException from the search is reported as a private user.
                    Toast.makeText(getApplicationContext(), "This user is private", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //sluzi na pridavanie uzivatelov, kontroluje ci je prazdne pole, presahuje limit
    //kontroluje ci je privatny, a vytiahne ho z databazy instagramu
    private void addUser(String username) {
        //ak je to empty, vysle upozornenie, ak nie tak exekvuj
        if (username.matches("")) {
            Toast.makeText(getApplicationContext(), "You did not enter a username", Toast.LENGTH_SHORT).show();
        } else {
            //ak je zoznam dlhy 5 znamena, ze je to full
            if (userID.size() == 5) {
                Toast.makeText(getApplicationContext(), "User limit is 5", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    //vytiahne z instagramu detaily najdenych uzivatelov a rozbali ich do listu
                    List<UserFeedData> uList = instagram.searchUser(username).getUserList();
                    if (uList.size() > 0) { //ak nie su empty pouzije prveho najdeneho
                        String uID = uList.get(0).getId(); //ulozi do premennej ID daneho zoznamu detailov
                        //overi ci nie je uzivatel privatny
                        isUserPrivate(uID);
                        //ked uz existuje ID uzivatela v liste nepridava dalsi, a vypise upozornenie
                        //nepridava do SharedPreferences ID uzivatelov
                        if (userID.contains(uID)) {
                            Toast.makeText(getApplicationContext(), "User " + uList.get(0).getUserName() + " already added", Toast.LENGTH_SHORT).show();
                        } else {
                            //prida ID uzivatela do SharedPreferences
                            saved.putString("userID" + (userID.size() + 1), uID);
                            userID.add(uID); //prida ID do zoznamu
                            if (userID.size() == 5) { //ak po pridani ID je list 5, je zoznam kompletny
                                username_field.setText("");
                                Toast.makeText(getApplicationContext(), "Congratulations. Top5 completed.", Toast.LENGTH_SHORT).show();
                            } else {
                                username_field.setText("");
                                Toast.makeText(getApplicationContext(), "User " + uList.get(0).getUserName() + " added", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), username + " not found", Toast.LENGTH_SHORT).show();
                    }
                } catch (InstagramException e) {
                    Toast.makeText(getApplicationContext(), "This user is private", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //metoda pre overenie ci je uzivatel privatny; ak ano, vyhodi InstagramException
    private void isUserPrivate(String uID) throws InstagramException {
        instagram.getRecentMediaFeed(uID);
    }

    //zobrazy o aplikacii
    private void showAbout() {
        View messageView = getLayoutInflater().inflate(R.layout.about_main, null, false);
        // sluzi pre odkaz na instagram ak chceme stihnut aj tento
        TextView instagram_link = (TextView) messageView.findViewById(R.id.about_instagram);
        instagram_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market scheme opens the store app. If nothing handles it,
                    // ActivityNotFoundException falls back to the web address.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
                }
            }
        });


        // show About Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("About");
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setView(messageView);
        builder.create();
        builder.show();
    }

    //zavrie aplikaciu
    private void CloseApp() {
        // System.exit ends the whole process, not just this activity.
        System.exit(0);
    }

    //vrati hodnotu ci je zariadene online alebo offline
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A connection that is still being set up also counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    //sluzi pre zastavenie animacie refresh na action bare, ked stlacis tam
    private  void resetUpdating() {
        // Needs onCreateOptionsMenu to have run. The action view exists only when the menu refresh
        // started the spinner.
        MenuItem m = mymenu.findItem(R.id.action_refresh);
        if (m.getActionView() != null) {
            m.getActionView().clearAnimation();
            m.setActionView(null);
        }
    }
}
