// Stand-in for the Skeleton library (com.ethanhua:skeleton, not served): while shown, the list shows `count` rows
// of the placeholder layout; hide() puts the real adapter back. No shimmer animation.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actualAdapter;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> skeletonAdapter;
    private final boolean frozen;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.actualAdapter;
        frozen = builder.frozen;
        final int layout = builder.itemResID;
        final int count = builder.itemCount;
        skeletonAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    @Override
    public void show() {
        recyclerView.setAdapter(skeletonAdapter);
        if (!recyclerView.isComputingLayout() && frozen) {
            recyclerView.setLayoutFrozen(true);
        }
    }

    @Override
    public void hide() {
        recyclerView.setLayoutFrozen(false);
        recyclerView.setAdapter(actualAdapter);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter actualAdapter;
        private boolean shimmer = true;
        private int itemCount = 10;
        /**
         * Without load() the id stays 0 and inflating it fails, whereas the library falls back to
         * its own default placeholder row layout.
         */
        private int itemResID;
        /**
         * The shimmer switch, colour, duration and angle are stored but nothing reads them, so
         * placeholder rows never animate, unlike the library, which wraps each row in a shimmer
         * layout using these values.
         */
        private int shimmerColor;
        private int shimmerDuration = 1000;
        private int shimmerAngle = 20;
        private boolean frozen = true;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter adapter) {
            this.actualAdapter = adapter;
            return this;
        }

        public Builder count(int itemCount) {
            this.itemCount = itemCount;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder duration(int shimmerDuration) {
            this.shimmerDuration = shimmerDuration;
            return this;
        }

        public Builder color(int shimmerColor) {
            this.shimmerColor = shimmerColor;
            return this;
        }

        public Builder angle(int shimmerAngle) {
            this.shimmerAngle = shimmerAngle;
            return this;
        }

        public Builder load(int skeletonLayoutResID) {
            this.itemResID = skeletonLayoutResID;
            return this;
        }

        public Builder frozen(boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
