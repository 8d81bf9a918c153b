/*
 * Visit count for one hour together with a launch-source type code.
 */
package app.model2;

public final class HourVisit {
    public int hour;
    
    public int visits;
    
    public int type;

    public HourVisit(int i, int i2, int i3) {
        hour = i;
        visits = i2;
        type = i3;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("HourVisit{");
        builder.append("hour=").append(hour);
        // type is printed as its LaunchSourceMapper constant name, so 1 shows SPLASH and unknown
        // codes show null; visits is not printed.
        builder.append(", type=").append(LaunchSourceMapper.toConstant(type));
        builder.append('}');
        return builder.toString();
    }
}
