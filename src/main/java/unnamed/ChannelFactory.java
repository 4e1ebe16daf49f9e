package unnamed;

public final class ChannelFactory extends ChannelBase {
    public ChannelFactory(ChannelConfig channelConfig) {
        super(channelConfig);
    }

    @Override
    public final SessionHandle createSession(SessionSource sessionSource) {
        // Every session wraps the source the same way before creating the handle.
        return new SessionHandle(9, new BackupViewHolder(new InvertedColorSource(sessionSource)));
    }
}
