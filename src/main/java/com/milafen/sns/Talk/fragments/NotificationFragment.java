/*
 * Shows the signed-in user's notifications in a list, with search filtering, swipe-to-delete and
 * tap handling. Once the view exists it styles the header, sets up the list and requests the
 * notifications with the stored user id; each successful response replaces getNotifications and
 * gets a new adapter. Search text filters that adapter, a swiped row's DELETE button sends the id
 * at that position to the server and reloads on success, and taps come back through
 * notificationClicked. Both requests toggle the landing activity's shared progress indicator and
 * send the user to the login screen on an HTTP 401.
 */
package com.milafen.sns.Talk.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milafen.sns.Talk.ActivityFollowerProfile;
import com.milafen.sns.Talk.ActivityLanding;
import com.milafen.sns.Talk.ActivityLogin;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.adapter.NotificationsAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.dialogs.DialogNotification;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.SwipeHelper;
import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.GetNotifications;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends Fragment implements NotificationsAdapter.NotificationOnClick
{
    /**
     * Tag passed to the error logger when a request fails outright.
     */
    String TAG = NotificationFragment.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.txt_explore)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtExplore;
    @BindView(R.id.txt_profile)
    BariolBold txtProfile;
    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    @BindView(R.id.ry_norifications)
    RecyclerView ryNorifications;
    @BindView(R.id.edt_search)
    BariolRegular edtSearch;

    /**
     * Last successful list response; swipe delete reads ids from it by position, so it must be set
     * before a row can be swiped.
     */
    GetNotifications getNotifications;
    Context context;
    WebServiceLoading webServiceLoading;
    /**
     * Null until the first successful load, which is why the search watcher checks it before
     * filtering.
     */
    NotificationsAdapter notificationsAdapter;
    /**
     * Set to this fragment so the Retrofit callback, where this means the callback, can still hand
     * the fragment to the adapter as its click listener.
     */
    NotificationsAdapter.NotificationOnClick notificationOnClick;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public NotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NotificationFragment.
     */
    public static NotificationFragment newInstance(String param1, String param2)
    {
        // Arguments go in a Bundle so they survive the system recreating the fragment; onCreate
        // reads them back.
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, as when built through the empty constructor, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_notification, container, false);
        // ButterKnife.bind fills the @BindView fields from this view and returns the binding that
        // later clears them.
        unbinder= ButterKnife.bind(this,view);
        // This activity context serves every request, dialog and intent in the rest of the
        // fragment.
        context=getActivity();
        webServiceLoading=new WebServiceLoading(context);
        notificationOnClick=this;

        return  view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Vertical blue gradient between the two theme colors as the header background.
        GradientDrawable gradientDrawable=new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{getResources().getColor(R.color.gradient_blue_top),getResources().getColor(R.color.gradient_blue_bottom)});
        // setCornerRadii takes x and y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so the top corners stay square and only the bottom two are rounded by
        // AppConfig.topLayoutRadius.
        gradientDrawable.setCornerRadii(new float[]{0,0,0,0,AppConfig.topLayoutRadius,AppConfig.topLayoutRadius,AppConfig.topLayoutRadius,AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(gradientDrawable);


        ryNorifications.setLayoutManager(new LinearLayoutManager(context));
        ryNorifications.setHasFixedSize(true);
        // This replaces the LinearLayoutManager set two lines up; a vertical grid with one span
        // also shows one row per line.
        ryNorifications.setLayoutManager(new GridLayoutManager(context,1,GridLayoutManager.VERTICAL,false));
        ryNorifications.setItemAnimator(new DefaultItemAnimator());

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text typed before the first load arrives is not applied, since no adapter exists
                // yet.
                if (notificationsAdapter!=null)
                    notificationsAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        SwipeHelper swipeHelper=new SwipeHelper(context,ryNorifications) {
            @Override
            public void instantiateUnderlayButton(final RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                // Each swiped row gets one DELETE underlay button.
                underlayButtons.add(new SwipeHelper.UnderlayButton(context,"DELETE", R.drawable.ic_delete_photo, Color.parseColor("#FE5030"), new UnderlayButtonClickListener() {
                    @Override
                    public void onClick(int pos)
                    {
                       // pos is used as an index into the last fetched response list, so a press
                       // on position 2 deletes the id of getNotifications.getData().get(2).
                       deleteUserNotification(getNotifications.getData().get(pos).getId());
                    }
                }));
            }
        };


        getUserNotofications();
    }

    private void getUserNotofications()
    {
        // The progress indicator goes up before the call and comes down first thing in either
        // callback.
        showDialog();
        Map<String,String> param=new HashMap<>();
        // With no stored user id the request sends "0".
        param.put("userId",new SharedPreferenceHelper().getSharedPreferenceString(context,AppConfig.userId,"0"));
        ApiInterface apiInterface= ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call=apiInterface.getUserNotofications(param);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                hideDialog();
                // A response arriving after the fragment is no longer visible only hides the
                // progress.
                if (isVisible())
                {
                    // An HTTP 401 resets the app through Helper and opens the login screen without
                    // reading the body.
                    if (response.code()==401)
                    {
                        new Helper().resetApp(context);
                        Intent intent=new Intent(context,ActivityLogin.class);
                        startActivity(intent);
                    }
                    else
                    {
                        try
                        {
                            // The statusCode inside the body decides the outcome; Retrofit gives a
                            // null body for other non-success HTTP codes, so those end in the
                            // catch below.
                            JSONObject jsonObject=new JSONObject(response.body().toString());
                            String status=jsonObject.getString("statusCode");
                            String message=jsonObject.getString("message");
                            if (status.equals("200"))
                            {
                                // The whole body is parsed into GetNotifications and shown through
                                // a new adapter with this fragment as its click listener.
                                getNotifications=new Gson().fromJson(response.body(),GetNotifications.class);
                                notificationsAdapter=new NotificationsAdapter(context,getNotifications.getData(),notificationOnClick);
                                ryNorifications.setAdapter(notificationsAdapter);
                            }
                            else if (status.equals("400"))
                            {
                                new DialogManager().showAlertDialog(context,getString(R.string.app_name),message);
                            }
                            else if (status.equals("401"))
                            {
                                new DialogManager().showAlertDialog(context,getString(R.string.app_name),message);
                            }
                            else if (status.equals("500"))
                            {
                                new DialogManager().showAlertDialog(context,getString(R.string.app_name),message);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures only hide the progress and log the throwable.
                hideDialog();
                new Helper().printLogError(TAG, String.valueOf(t));
            }
        });
    }

    /**
     * Deletes one notification by id for the stored user and, on a 200 statusCode, shows the
     * server message and reloads the list.
     */
    private void deleteUserNotification(String notificationId)
    {
        showDialog();
        Map<String,String> param=new HashMap<>();
        param.put("userId",new SharedPreferenceHelper().getSharedPreferenceString(context,AppConfig.userId,"0"));
        param.put("notificationId",notificationId);
        ApiInterface apiInterface= ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call=apiInterface.deleteUserNotification(param);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                hideDialog();
                // Same 401 handling as the list request: reset and go to login.
                if (response.code()==401)
                {
                    new Helper().resetApp(context);
                    Intent intent=new Intent(context,ActivityLogin.class);
                    startActivity(intent);
                }
                else
                {
                    try
                    {
                        JSONObject jsonObject=new JSONObject(response.body().toString());
                        String status=jsonObject.getString("statusCode");
                        String message=jsonObject.getString("message");
                        if (status.equals("200"))
                        {
                            new DialogManager().showAlertDialog(context,getString(R.string.app_name),message);
                            // Reloading replaces getNotifications and the adapter, keeping swipe
                            // positions in step with the server's current list.
                            getUserNotofications();
                        }
                        else if (status.equals("400"))
                        {
                            new DialogManager().showAlertDialog(context,getString(R.string.app_name),message);
                        }
                        else if (status.equals("401"))
                        {
                            new DialogManager().showAlertDialog(context,getString(R.string.app_name),message);
                        }
                        else if (status.equals("500"))
                        {
                            new DialogManager().showAlertDialog(context,getString(R.string.app_name),message);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                new Helper().printLogError(TAG, String.valueOf(t));
            }
        });
    }

    private void showDialog()
    {
        // The indicator is a static one on ActivityLanding, shared by both requests here.
        ActivityLanding.showProgress(true);
    }

    private void hideDialog()
    {
        ActivityLanding.showProgress(false);
    }

    @Override
    public void notificationClicked(GetNotifications.DataBean dataBean)
    {
        // Only type REQUEST opens a profile; every other type shows the notification in a dialog.
        if (dataBean.getType().equals("REQUEST"))
        {
            // A REQUEST with a null action does nothing.
            if (dataBean.getAction()!=null)
            {
                Intent intent=new Intent(context, ActivityFollowerProfile.class);
                // action must hold a decimal integer such as "42", which becomes the int extra
                // profileId; Integer.parseInt throws otherwise.
                intent.putExtra("profileId",Integer.parseInt(dataBean.getAction()));
                startActivity(intent);
            }
        }
        else
        {
            // Title, content and image URL of the tapped notification fill the dialog.
            DialogNotification dialogNotification=new DialogNotification(context,dataBean.getTitle(),dataBean.getContent(),dataBean.getImage_url());
            dialogNotification.show();
        }
    }
}
