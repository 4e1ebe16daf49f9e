package unnamed;

/**
 * Places a Guideline in the dependency graph. Every method casts the widget to Guideline, so any
 * other widget type fails.
 */
public final class AlignmentConstraint extends BaseConstraint {
    @Override
    public final void applyConstraints(ConstraintSolver constraintSolver) {
        DependencyNode dependencyNode = this.node;
        // Acts only on a resolved, valid node. Its first dependency gives the length that the
        // percent is applied to.
        if (dependencyNode.resolved && !dependencyNode.isInvalid) {
            DependencyNode dependencyNode2 = (DependencyNode) dependencyNode.dependencies.get(0);
            ConstraintWidget constraintWidget = this.widget;
            // Adds 0.5 before truncating, so 302 * 0.25 = 75.5 becomes 76.
            dependencyNode.resolve((int) ((dependencyNode2.value * ((Guideline) constraintWidget).guidePercent) + 0.5f));
        }
    }

    @Override
    public final void applyDimension() {
        ConstraintWidget constraintWidget = this.widget;
        int i = ((Guideline) constraintWidget).orientation;
        DependencyNode dependencyNode = this.node;
        // Orientation 1 sets x. Any other value sets y.
        if (i == 1) {
            constraintWidget.x = dependencyNode.value;
        } else {
            constraintWidget.y = dependencyNode.value;
        }
    }

    @Override
    public final void clearState() {
        this.node.reset();
    }

    @Override
    public final boolean canResize() {
        return false;
    }

    /**
     * Links both ways: the given node depends on this node, and this node lists it as a dependent.
     */
    public final void addDependency(DependencyNode dependencyNode) {
        DependencyNode dependencyNode2 = this.node;
        dependencyNode2.dependents.add(dependencyNode);
        dependencyNode.dependencies.add(dependencyNode2);
    }

    public AlignmentConstraint(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    @Override
    public final void setupAnchors() {
        ConstraintWidget constraintWidget = this.widget;
        Guideline guideline = (Guideline) constraintWidget;
        int i = guideline.guideBegin;
        int i2 = guideline.guideEnd;
        int i3 = guideline.orientation;
        DependencyNode dependencyNode = this.node;
        if (i3 == 1) {
            // -1 marks an unset offset, and begin wins over end. The end offset is negated because
            // it counts back from the end anchor, so 20 becomes -20. With neither offset set, the
            // node is marked fixed on the end anchor.
            if (i != -1) {
                dependencyNode.dependencies.add(constraintWidget.targets.horizontal.start);
                this.widget.targets.horizontal.start.dependents.add(dependencyNode);
                dependencyNode.offset = i;
            } else if (i2 != -1) {
                dependencyNode.dependencies.add(constraintWidget.targets.horizontal.end);
                this.widget.targets.horizontal.end.dependents.add(dependencyNode);
                dependencyNode.offset = -i2;
            } else {
                dependencyNode.fixed = true;
                dependencyNode.dependencies.add(constraintWidget.targets.horizontal.end);
                this.widget.targets.horizontal.end.dependents.add(dependencyNode);
            }
            // Both edges of the widget depend on this node, so they are resolved from its value.
            addDependency(this.widget.horizontal.start);
            addDependency(this.widget.horizontal.end);
            return;
        }
        if (i != -1) {
            dependencyNode.dependencies.add(constraintWidget.targets.vertical.start);
            this.widget.targets.vertical.start.dependents.add(dependencyNode);
            dependencyNode.offset = i;
        } else if (i2 != -1) {
            dependencyNode.dependencies.add(constraintWidget.targets.vertical.end);
            this.widget.targets.vertical.end.dependents.add(dependencyNode);
            dependencyNode.offset = -i2;
        } else {
            dependencyNode.fixed = true;
            dependencyNode.dependencies.add(constraintWidget.targets.vertical.end);
            this.widget.targets.vertical.end.dependents.add(dependencyNode);
        }
        addDependency(this.widget.vertical.start);
        addDependency(this.widget.vertical.end);
    }
}
