/*
 * Turns a list of feed images into list rows, each showing the image, the poster's profile picture
 * run through CircleTransform, the poster's name and the creation time. Rows are reused when the
 * list offers one, and both pictures load through Picasso.
 */
package com.garsavo.natocto.garsavo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UsersImageAdapter  extends ArrayAdapter<UserImage>  {

    public UsersImageAdapter(Context context, ArrayList<UserImage> users) {
        // Resource id 0 is passed because getView below inflates its own row layout.
        super(context, 0, users);

    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UserImage user = getItem(position);

        // Inflate only when no recycled row is offered; a recycled row still shows old values, so
        // every view below is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_insta, parent, false);
        }

        ImageView instaImage = (ImageView) convertView.findViewById(R.id.insta_img);
        ImageView accImage = (ImageView) convertView.findViewById(R.id.acc_img);
        TextView accName = (TextView) convertView.findViewById(R.id.textView);
        TextView created = (TextView) convertView.findViewById(R.id.textView2);

        Picasso.with(getContext()).load(user.getUrl()).into(instaImage);
        Picasso.with(getContext()).load(user.getAcc()).transform(new CircleTransform()).noFade().into(accImage);

        // Populate the data into the template view using the data object
        accName.setText(user.getName());
        created.setText(user.getTime());
        // Return the completed view to render on screen
        return convertView;
    }
}
